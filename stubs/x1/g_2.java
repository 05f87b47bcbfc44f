// Stand-in for the media library's download manager (TrackCatalogue only declares a field of it).
package x1;

public final class g_2 {
}

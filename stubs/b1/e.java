// Stand-in for the media library's progress tracker; PlaybackController only declares a field of it.
package b1;

public final class e {
}

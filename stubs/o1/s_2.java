// Stand-in for the media library's no-op cache evictor (the offline cache never evicts).
package o1;

public final class s_2 {
}

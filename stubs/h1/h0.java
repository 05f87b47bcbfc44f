// Stand-in for the media library's request metadata; d is the empty instance.
package h1;

public final class h0 {
    public static final h0 d = new h0();

    private h0() {
    }
}

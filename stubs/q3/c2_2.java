// Stand-in for the media session library's pending media-button holder: c the session
// implementation (a q3.g2_2), b the pending command.
package q3;

public final class c2_2 {
    public Object c;
    public w1_2 b;

    public c2_2(Object sessionImpl) {
        this.c = sessionImpl;
    }
}

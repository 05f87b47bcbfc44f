// Stand-in for the media session library's command task bound to a session core (kind 0: the
// play/pause media-button fallback, counted in b).
package q3;

public final class k2 implements Runnable {
    public final a3_2 a;
    public final int c;
    public int b;

    public k2(a3_2 impl, int kind) {
        this.a = impl;
        this.c = kind;
    }

    @Override
    public void run() {
        if (!a.released) {
            b++;
        }
    }
}

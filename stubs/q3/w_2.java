// Stand-in for the media session library's connect task: connects the controller's remote handle
// and completes the controller future with it.
package q3;

public final class w_2 implements Runnable {
    public final a0_2 a;
    public final z_2 b;
    public final int c;

    public w_2(a0_2 future, z_2 session, int kind) {
        this.a = future;
        this.b = session;
        this.c = kind;
    }

    @Override
    public void run() {
        if (a.isDone()) {
            return;
        }
        try {
            b.c.connect();
            a.l(b);
        } catch (Throwable t) {
            a.m(t);
        }
    }
}

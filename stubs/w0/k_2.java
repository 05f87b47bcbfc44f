// Stand-in for EmojiCompat's loader callback wrapper: passes the outcome on to the app's callback
// and then shuts down the executor the load ran on.
package w0;

import java.util.concurrent.ExecutorService;

public final class k_2 extends a4.a_2 {
    public final a4.a_2 a;
    public final ExecutorService b;

    public k_2(a4.a_2 callback, ExecutorService executor) {
        this.a = callback;
        this.b = executor;
    }

    @Override
    public void a0(Throwable throwable) {
        try {
            a.a0(throwable);
        } finally {
            b.shutdown();
        }
    }

    @Override
    public void b0(Object repo) {
        try {
            a.b0(repo);
        } finally {
            b.shutdown();
        }
    }
}

// Stand-in for the media library's util statics: looper lookup and run-on-handler.
package k1;

import android.os.Handler;
import android.os.Looper;

public final class o0_2 {
    private o0_2() {
    }

    /** The current thread's Looper, or the main Looper when the thread has none. */
    public static Looper s() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /**
     * Runs runnable on the handler's thread: directly when already on it, otherwise posted.
     * Returns false when the post was refused (the looper is quitting).
     */
    public static boolean L(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}

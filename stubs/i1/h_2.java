// Stand-in for a bundle of library helper statics: futures (getDone, immediate future), argument
// checks, the main-thread executor and the EmojiCompat font request lookup.
package i1;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class h_2 {
    /** Authority of the downloadable-fonts provider EmojiCompat asks for its font. */
    public static final String FONTS_AUTHORITY = "com.google.android.gms.fonts";

    private h_2() {
    }

    /**
     * getDone: the value of a future that must already be complete. Throws IllegalStateException
     * when it is not done, ExecutionException when it failed, CancellationException when cancelled.
     */
    public static Object M(Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** An already-completed future holding value. */
    public static h5.d0_2 U(Object value) {
        h5.k0_2<Object> future = new h5.k0_2<>();
        future.l(value);
        return future;
    }

    /** checkArgument. */
    public static void r(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** The executor that runs tasks on the context's main thread. */
    public static Executor Q(Context context) {
        return context.getMainExecutor();
    }

    /**
     * The EmojiCompat font request: null when the device has no downloadable-fonts provider,
     * otherwise a request whose b is the font loader config (a w0.p_2).
     */
    public static u3.t_2 B(Context context) {
        ProviderInfo provider;
        try {
            provider = context.getPackageManager().resolveContentProvider(FONTS_AUTHORITY, 0);
        } catch (RuntimeException e) {
            provider = null;
        }
        if (provider == null) {
            return null;
        }
        return new u3.t_2(context, new w0.p_2(context, FONTS_AUTHORITY));
    }
}

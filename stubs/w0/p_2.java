// Stand-in for EmojiCompat's font-request loader: m guards o, the executor the load runs on. The
// stand-in only checks that the fonts provider still resolves; it loads no emoji font.
package w0;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.concurrent.Executor;

public class p_2 extends h_2 {
    public final Object m = new Object();
    public Executor o;
    public final Context context;
    public final String authority;

    public p_2(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void a(final k_2 callback) {
        Executor executor;
        synchronized (m) {
            executor = o;
        }
        Runnable load = () -> {
            ProviderInfo provider;
            try {
                provider = context.getPackageManager().resolveContentProvider(authority, 0);
            } catch (Throwable t) {
                callback.a0(t);
                return;
            }
            if (provider == null) {
                callback.a0(new RuntimeException("Font provider " + authority + " not found"));
            } else {
                callback.b0(provider);
            }
        };
        if (executor == null) {
            new Thread(load, "EmojiCompatLoad").start();
        } else {
            executor.execute(load);
        }
    }
}

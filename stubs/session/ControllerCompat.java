// Stand-in for the session library's compat controller (DispatchTask kind 25): keeps its context,
// its callback, the host whose handler (if any) callbacks run on, and the registration made for it.
package session;

import android.content.Context;
import android.os.Handler;

public final class ControllerCompat {
    /** Gives the handler callbacks run on; null means the registering thread's looper. */
    public static final class Host {
        public final Handler handler;

        public Host(Handler handler) {
            this.handler = handler;
        }
    }

    public final Context context;
    public final ControllerCallback callback;
    public final Host host;
    public CallbackRegistration registration;

    public ControllerCompat(Context context, ControllerCallback callback, Host host) {
        this.context = context;
        this.callback = callback;
        this.host = host;
    }
}

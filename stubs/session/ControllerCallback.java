// Stand-in for the session library's controller callback (DispatchTask kind 25): attach binds it to
// a handler, and notifyEvent posts the event there to onEvent.
package session;

import android.os.Handler;

import compat.FrameworkCallback;
import compat.StubCallback;

public class ControllerCallback {
    public final FrameworkCallback frameworkCallback = new FrameworkCallback(this);
    public StubCallback stubCallback;
    public Handler handler;

    public void attach(Handler handler) {
        this.handler = handler;
    }

    public void notifyEvent(int what, Object obj) {
        Handler target = handler;
        if (target != null) {
            target.post(() -> onEvent(what, obj));
        }
    }

    /** Called on the attached handler for each event; subclasses override it. */
    protected void onEvent(int what, Object obj) {
    }
}

// Stand-in for the session library's binder stub wrapping a controller callback (DispatchTask
// kind 25).
package compat;

import session.ControllerCallback;

public final class StubCallback {
    public final ControllerCallback callback;

    public StubCallback(ControllerCallback callback) {
        this.callback = callback;
    }
}

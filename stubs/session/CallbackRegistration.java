// Stand-in for the session library's controller registration (DispatchTask kind 25): builds the
// compat.ControllerImpl token for the binder and keeps the set of registered callbacks.
package session;

import android.content.Context;

import compat.ControllerImpl;
import compat.SessionBinder;

import java.util.HashSet;
import java.util.Set;

public final class CallbackRegistration {
    public final Set<ControllerCallback> callbacks = new HashSet<>();
    public final Object token;

    public CallbackRegistration(Context context, SessionBinder binder) {
        this.token = new ControllerImpl(context, binder);
    }
}

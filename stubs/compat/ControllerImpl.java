// Stand-in for the session library's controller implementation: wraps a framework MediaController
// for the binder's token, provides the session interface when there is one, and keeps the stubs of
// registered callbacks and the callbacks still pending (DispatchTask kind 25).
package compat;

import android.content.Context;
import android.media.session.MediaController;

import session.ControllerCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class ControllerImpl {
    public final MediaController controller;
    public final Object lock = new Object();
    public final AtomicReference<SessionInterface> provider;
    public final Map<ControllerCallback, StubCallback> stubs = new HashMap<>();
    public final List<ControllerCallback> pending = new ArrayList<>();

    public ControllerImpl(Context context, SessionBinder binder) {
        this.controller = new MediaController(context, binder.token);
        this.provider = new AtomicReference<>(binder.sessionInterface);
    }
}

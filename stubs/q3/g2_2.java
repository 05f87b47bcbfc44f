// Stand-in for the media session library's session implementation: l its application handler,
// t the player wrapper, u the wrapper listener it registered, h the session core, g the service
// binder stub. k/b route media-button commands as key events, l() answers released, x() marks
// activity before a command is applied.
package q3;

import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

public final class g2_2 {
    public final Handler l;
    public final e4_2 t;
    public e2_2 u;
    public final a3_2 h;
    public final f2_2 g;
    /** Whether media-button commands are handled as key events (otherwise dispatched to h). */
    public boolean keyEventsEnabled = true;
    public KeyEvent lastKeyEvent;
    public long lastActivityMs;

    public g2_2(Handler handler, e4_2 playerWrapper, a3_2 impl, f2_2 binder) {
        this.l = handler;
        this.t = playerWrapper;
        this.h = impl;
        this.g = binder;
    }

    /** Whether the command's media button is handled as a key event. */
    public boolean k(w1_2 command) {
        return keyEventsEnabled && !l() && command != null;
    }

    /** Handles a media-button key event; false after release. */
    public boolean b(KeyEvent keyEvent, boolean doubleTap, boolean fromSystem) {
        if (l()) {
            return false;
        }
        lastKeyEvent = keyEvent;
        return true;
    }

    public boolean l() {
        return h.released;
    }

    public void x() {
        lastActivityMs = SystemClock.elapsedRealtime();
    }
}

// Stand-in for the playback library's session: its observable state (app.actions.SyncRunnable)
// and the compat.SessionImpl behind it (DispatchTask kind 28).
package playback;

public final class Session {
    public final SessionState state;
    public final Object impl;

    public Session(SessionState state, Object impl) {
        this.state = state;
        this.impl = impl;
    }
}

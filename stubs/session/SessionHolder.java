// Stand-in for the session library's holder of a playback.Session (app.actions.SyncRunnable's
// default branch sets its enabled flag).
package session;

import playback.Session;

public final class SessionHolder {
    public final Session session;

    public SessionHolder(Session session) {
        this.session = session;
    }
}

// Stand-in for the session library's session implementation base that a legacy stub helps
// (DispatchTask kind 28): the binder media1 sessions connect through, and the session whose impl
// holds the framework session.
package session;

import compat.SessionBinder;

import playback.Session;

public final class SessionDelegate {
    public final SessionBinder binder;
    public final Session session;

    public SessionDelegate(SessionBinder binder, Session session) {
        this.binder = binder;
        this.session = session;
    }
}

// Stand-in for the session library's binder: carries a framework session token and the session
// interface a controller registers with (DispatchTask kind 25), and records the media1 session
// connected to it (kind 28).
package compat;

import android.media.session.MediaSession;

import session.Media1Session;

public class SessionBinder {
    public final MediaSession.Token token;
    public final SessionInterface sessionInterface;
    public int connectedPid = -1;
    public Media1Session connectedSession;

    public SessionBinder(MediaSession.Token token, SessionInterface sessionInterface) {
        this.token = token;
        this.sessionInterface = sessionInterface;
    }

    public void connect(int pid, Media1Session session) {
        this.connectedPid = pid;
        this.connectedSession = session;
    }
}

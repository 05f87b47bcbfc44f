// Stand-in for the session library's legacy session stub (DispatchTask kinds 27 and 28): keeps its
// media1 session and callback and the snapshot of the session's state, to which applyError adds the
// playback error.
package session;

import player.PlayerError;

public final class SessionStub {
    public final SessionDelegate helper;
    public Media1Session media1Session;
    public Media1Callback media1Callback;
    public SessionState sessionState;

    public SessionStub(SessionDelegate helper) {
        this.helper = helper;
    }

    public void applyError(PlayerError error) {
        if (sessionState != null) {
            sessionState.playbackError = error;
        }
    }
}

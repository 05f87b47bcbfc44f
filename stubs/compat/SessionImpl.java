// Stand-in for the session library's compat session implementation around a framework
// MediaSession (DispatchTask kind 28 activates it).
package compat;

import android.media.session.MediaSession;

public final class SessionImpl {
    public final MediaSession frameworkSession;

    public SessionImpl(MediaSession frameworkSession) {
        this.frameworkSession = frameworkSession;
    }
}

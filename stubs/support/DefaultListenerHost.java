// Stand-in for the media library's default listener set (DispatchTask kind 0 adds listeners to
// it); the player's and the session state's listeners are kept in one.
package support;

import app.dispatch.ListenerHost;

public class DefaultListenerHost extends ListenerHost {
    /** The session side's name for sendEvent. */
    public void send(int eventFlag, Object event) {
        sendEvent(eventFlag, event);
    }
}

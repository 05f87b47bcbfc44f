// Stand-in for the playback library's session state: the enabled flag and the listeners told when
// it changes (app.actions.SyncRunnable sends event 23).
package playback;

import support.DefaultListenerHost;

public final class SessionState {
    public final DefaultListenerHost listeners = new DefaultListenerHost();
    public boolean enabled;
}

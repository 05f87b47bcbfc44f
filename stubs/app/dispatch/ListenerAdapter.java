// Stand-in for the media library's listener holder: wraps one listener added to a host
// (DispatchTask kind 0) and hands it the events the host sends.
package app.dispatch;

public final class ListenerAdapter {
    public final ListenerTarget target;
    public final ListenerHost host;

    public ListenerAdapter(ListenerTarget target, ListenerHost host) {
        this.target = target;
        this.host = host;
    }

    public void invoke(int eventFlag, Object event) {
        target.onEvent(eventFlag, event);
    }
}

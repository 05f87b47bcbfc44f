// Stand-in for the media library's listener interface: the object a listener host tells of each
// event it sends.
package app.dispatch;

public interface ListenerTarget {
    void onEvent(int eventFlag, Object event);
}

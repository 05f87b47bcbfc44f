// Stand-in for the media library's listener set: keeps its listener holders and sends each event
// to all of them in the order they were added.
package app.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerHost {
    public final List<ListenerAdapter> listeners = new CopyOnWriteArrayList<>();

    public void sendEvent(int eventFlag, Object event) {
        for (ListenerAdapter adapter : listeners) {
            adapter.invoke(eventFlag, event);
        }
    }
}

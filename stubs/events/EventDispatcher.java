// Stand-in for the media library's analytics collector (DispatchTask kind 4): builds event times
// for a period, remembers the last time of each event and sends the event to its listeners.
package events;

import android.os.SystemClock;
import android.util.SparseArray;

import source.MediaPeriodId;

import support.DefaultListenerHost;

public final class EventDispatcher {
    /** Tracks the media period currently being read. */
    public static final class QueueTracker {
        public Object readingPeriod;
    }

    public final QueueTracker queueTracker = new QueueTracker();
    public final DefaultListenerHost listeners;
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventDispatcher(DefaultListenerHost listeners) {
        this.listeners = listeners;
    }

    public EventTime createEventTime(MediaPeriodId periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void send(EventTime eventTime, int eventFlag, Object event) {
        eventTimes.put(eventFlag, eventTime);
        listeners.sendEvent(eventFlag, event);
    }
}

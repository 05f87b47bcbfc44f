// Stand-in for the media library's analytics event time: when an event happened and the media
// period it refers to.
package events;

import source.MediaPeriodId;

public final class EventTime {
    public final long realtimeMs;
    public final MediaPeriodId periodId;

    public EventTime(long realtimeMs, MediaPeriodId periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}

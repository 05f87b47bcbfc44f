// Stand-in for the media library's analytics event carrying a stats snapshot and the time it was
// taken (DispatchTask kind 4 sends it as event 1020).
package session;

import events.EventTime;

import player.StatsSnapshot;

public final class ResultCallback {
    public final EventTime eventTime;
    public final StatsSnapshot stats;

    public ResultCallback(EventTime eventTime, StatsSnapshot stats) {
        this.eventTime = eventTime;
        this.stats = stats;
    }
}

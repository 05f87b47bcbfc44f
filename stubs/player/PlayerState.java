// Stand-in for the media player library's playback info: timeline, playing period, its position
// and the position that was requested (DispatchTask kind 23).
package player;

import media.Timeline;

import source.MediaPeriodId;

public final class PlayerState {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    public final long requestedPositionUs;

    public PlayerState(Timeline timeline, MediaPeriodId periodId, long positionUs, long requestedPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.requestedPositionUs = requestedPositionUs;
    }
}

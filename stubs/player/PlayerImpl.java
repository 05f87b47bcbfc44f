// Stand-in for the media player library's player implementation: holds the playback state that
// DispatchTask kind 23 updates. applyState stores the new state and tells its eventListeners
// (event 0 for a new timeline, 11 for a position discontinuity with its reason);
// getCurrentWindowIndexInternal answers the masking index if set, else the state's window.
package player;

import compat.PlaylistLoader;

import events.EventDispatcher;

import media.MediaItem;
import media.Period;
import media.Timeline;

import source.MediaPeriodId;

import support.DefaultListenerHost;

import java.util.ArrayList;
import java.util.List;

public final class PlayerImpl {
    public final DefaultListenerHost eventListeners = new DefaultListenerHost();
    public final EventDispatcher eventDispatcher = new EventDispatcher(new DefaultListenerHost());
    public final PlaylistLoader pendingHolder = new PlaylistLoader(null, null);
    public final List<SourceHolder> sourceHolders = new ArrayList<>();
    public final Period period = new Period();
    public MediaItem currentMediaItem;
    public PlayerState state = new PlayerState(Timeline.EMPTY, new MediaPeriodId(null), 0L, 0L);
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;

    public void applyState(PlayerState newState, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityPositionMs, int oldWindowIndex,
            boolean repeatCurrentItem) {
        PlayerState oldState = state;
        state = newState;
        if (oldState.timeline != newState.timeline) {
            eventListeners.sendEvent(0, newState.timeline);
        }
        if (positionDiscontinuity) {
            eventListeners.sendEvent(11, discontinuityReason);
        }
    }

    public int getCurrentWindowIndexInternal() {
        if (maskingWindowIndex != -1 || state.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        return state.timeline.getPeriodByUid(state.periodId.uid, period).windowIndex;
    }
}

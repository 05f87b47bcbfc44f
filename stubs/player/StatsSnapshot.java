// Stand-in for the media player library's decoder counters snapshot, written under its own lock
// and sent with event 1020 (DispatchTask kind 4).
package player;

public final class StatsSnapshot {
    public int renderedFrames;
    public int droppedFrames;
}

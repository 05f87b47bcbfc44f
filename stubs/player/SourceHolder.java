// Stand-in for the media player library's playlist entry holder; DispatchTask kind 23 gives it its
// child timeline.
package player;

import media.Timeline;

public final class SourceHolder {
    public final Object uid;
    public Timeline timeline = Timeline.EMPTY;

    public SourceHolder(Object uid) {
        this.uid = uid;
    }
}

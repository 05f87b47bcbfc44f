// Stand-in for the media player library's playlist timeline: joins one child timeline per source
// holder, shifting each child's window indices past the windows before it (DispatchTask kind 23
// reads the children back from timelines).
package player;

import media.Period;
import media.Timeline;

import java.util.ArrayList;
import java.util.List;

public final class ArrayTimeline extends Timeline {
    public final Timeline[] timelines;

    public ArrayTimeline(Timeline... timelines) {
        super(join(timelines));
        this.timelines = timelines.clone();
    }

    private static Period[] join(Timeline[] timelines) {
        List<Period> joined = new ArrayList<>();
        int firstWindow = 0;
        for (Timeline child : timelines) {
            for (Period period : child.periods) {
                joined.add(new Period(period.uid, firstWindow + period.windowIndex, period.windowOffset));
            }
            firstWindow += child.getWindowCount();
        }
        return joined.toArray(new Period[0]);
    }
}

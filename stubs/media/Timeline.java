// Stand-in for the media library's timeline: a list of periods, each in a window; empty when it
// has none.
package media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Timeline {
    public static final Timeline EMPTY = new Timeline();

    public final List<Period> periods;

    public Timeline(Period... periods) {
        this.periods = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(periods)));
    }

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public int getWindowCount() {
        int count = 0;
        for (Period period : periods) {
            count = Math.max(count, period.windowIndex + 1);
        }
        return count;
    }

    /** Copies the period with the given uid into the given period and returns it. */
    public Period getPeriodByUid(Object uid, Period period) {
        for (Period candidate : periods) {
            if (candidate.uid == null ? uid == null : candidate.uid.equals(uid)) {
                return period.set(candidate.uid, candidate.windowIndex, candidate.windowOffset);
            }
        }
        throw new IllegalArgumentException("No period with uid " + uid);
    }
}

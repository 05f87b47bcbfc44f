// Stand-in for the analytics collector's media period queue tracker: a the scratch period, b the
// queue, c the period-to-timeline map, d the current player period, e the playing period, f the
// reading period.
package m;

import java.util.HashMap;
import java.util.Map;

public final class t_2 {
    public final h1.j1_2 a = new h1.j1_2();
    public c5.m0_2 b = c5.w1_2.n;
    public Map<z1.b0_2, h1.m1_2> c = new HashMap<>();
    public z1.b0_2 d;
    public z1.b0_2 e;
    public z1.b0_2 f;

    /**
     * The period the player is in: null on an empty timeline; otherwise the playing period, or the
     * head of the queue when nothing is playing yet.
     */
    public static z1.b0_2 f(h1.c1_2 player, c5.m0_2 queue, z1.b0_2 playing, h1.j1_2 period) {
        h1.m1_2 timeline = player.m0();
        if (timeline == null || timeline.o() == 0) {
            return null;
        }
        if (playing != null) {
            return playing;
        }
        return queue.isEmpty() ? null : (z1.b0_2) queue.get(0);
    }

    /** Maps the tracked periods (d, e, f and the queue) to the timeline, when it has items. */
    public void p(h1.m1_2 timeline) {
        HashMap<z1.b0_2, h1.m1_2> map = new HashMap<>();
        if (timeline != null && timeline.o() > 0) {
            for (Object id : b) {
                map.put((z1.b0_2) id, timeline);
            }
            for (z1.b0_2 id : new z1.b0_2[] {d, e, f}) {
                if (id != null) {
                    map.put(id, timeline);
                }
            }
        }
        c = map;
    }
}

// Stand-in for the media library's analytics collector: m_3 its period queue tracker, p the player
// it reports for; the event methods record each event in events.
package r1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 implements t1.l_2 {
    public final m.t_2 m_3 = new m.t_2();
    public h1.c1_2 p;
    /** Recorded events: {name, windowIndex, mediaPeriodId, payload}. */
    public final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void D(int windowIndex, z1.b0_2 mediaPeriodId, Exception error) {
        events.add(new Object[] {"drmSessionManagerError", windowIndex, mediaPeriodId, error});
    }

    public void N(int windowIndex, z1.b0_2 mediaPeriodId, z1.x_2 loadEventInfo) {
        events.add(new Object[] {"loadStarted", windowIndex, mediaPeriodId, loadEventInfo});
    }

    @Override
    public void a(int windowIndex, z1.b0_2 mediaPeriodId, s3.h_2 mediaLoadData) {
        events.add(new Object[] {"downstreamFormatChanged", windowIndex, mediaPeriodId, mediaLoadData});
    }
}

// Stand-in for the media session library's remote controller handle: K0() connected, L0() the
// commands the session grants, O0 sends a custom command. The playback service is not rebuilt, so
// the stand-in session grants no custom commands and answers them with "not supported" (-6), or
// "disconnected" (-100) before connecting.
package q3;

import android.os.Bundle;

import java.util.Collections;

public final class y_2 {
    private volatile boolean connected;
    private final p4_2 granted = new p4_2(Collections.<o4_2>emptyList());

    void connect() {
        connected = true;
    }

    public boolean K0() {
        return connected;
    }

    public p4_2 L0() {
        return connected ? granted : p4_2.b;
    }

    public h5.d0_2 O0(o4_2 command, Bundle extras) {
        return i1.h_2.U(new s4_2(connected ? -6 : -100));
    }
}

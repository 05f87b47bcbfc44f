// Stand-in for the media library's telephony display-info callback (DispatchTask kind 17, API 31+):
// refines an LTE reading, giving 10 (5G non-standalone) for NR overrides and 5 (4G) otherwise.
package util;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback
        implements TelephonyCallback.DisplayInfoListener {
    public final NetworkMonitor monitor;

    public NetworkTypeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        // Overrides 3, 4 and 5 are NR_NSA, NR_NSA_MMWAVE and NR_ADVANCED.
        boolean is5gNsa = override == 3 || override == 4 || override == 5;
        monitor.applyNetworkType(is5gNsa ? 10 : 5);
    }
}

// Stand-in for the media library's network type observer: applyNetworkType stores the type code
// (DispatchTask kind 17 maps readings to these codes) and tells every listener on its executor.
package util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class NetworkMonitor {
    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }

    public final Executor executor;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public int networkType;

    public NetworkMonitor(Executor executor) {
        this.executor = executor;
    }

    public void applyNetworkType(int networkType) {
        synchronized (this) {
            if (this.networkType == networkType) {
                return;
            }
            this.networkType = networkType;
        }
        for (Listener listener : listeners) {
            executor.execute(() -> listener.onNetworkTypeChanged(networkType));
        }
    }
}

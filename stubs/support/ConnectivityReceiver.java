// Stand-in for the media library's connectivity broadcast receiver: kind 1 belongs to a
// util.NetworkMonitor (registered by DispatchTask kind 16) and hands each broadcast to
// DispatchTask kind 17 on the monitor's executor.
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch.DispatchTask;

import util.NetworkMonitor;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ConnectivityReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((NetworkMonitor) owner).executor.execute(new DispatchTask(this, context, 17));
    }
}

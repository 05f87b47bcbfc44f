/*
 * Runs one scheduled step chosen by mode, each handing work to an executor and passing this
 * runnable along. Mode 0 submits to backgroundExecutor, and mode 1 submits a pairing-code poll to
 * accountExecutor. Other modes submit a HeartbeatTask there only while signed in.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

import app.dispatch.DispatchTask;
import pairing.PairingCode;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.backgroundExecutor.execute(new androidx.lifecycle.y_2(13, this));
                return;
            case 1:
                // Poll the pairing code only while not yet signed in
                PairingCode pairingCode = activity.pairingSession;
                if (pairingCode != null && !activity.isSignedIn()) {
                    activity.accountExecutor.execute(new DispatchTask(this, pairingCode, 13));
                    return;
                }
                return;
            default:
                // When not signed in, no heartbeat is submitted at all.
                if (activity.isSignedIn()) {
                    activity.accountExecutor.execute(new HeartbeatTask(this, 0));
                    return;
                }
                return;
        }
    }
}

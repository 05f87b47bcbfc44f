/*
 * Runnable covering account sync and a session flag, with target cast to a different type in each
 * mode. Mode 0 loads the account snapshot and hands it to an AccountSyncTask on the UI thread. A
 * pairing failure there goes to ErrorToastTask mode 0, and any other failure to mode 1 of this
 * class. Mode 1 clears accountSyncing and, when flag is set, shows a localized toast saying
 * existing synced data was kept. Other modes set the session state's enabled flag from flag.
 */
package app.actions;

import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import playback.Session;
import playback.SessionEvent;
import playback.SessionState;

import session.SessionHolder;

public final class SyncRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public SyncRunnable(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (mode) {
    case 0:
        MainActivity mainActivity = (MainActivity) target;
        try {
            androidx.lifecycle.p0_2 mySnapshot = mainActivity.accountStore.loadSnapshot();
            mainActivity.runOnUiThread(new AccountSyncTask(mainActivity, mySnapshot, flag));
        } catch (PairingException pairingException) {
            mainActivity.runOnUiThread(new ErrorToastTask(mainActivity, pairingException, 0));
        } catch (Exception unused2) {
            // flag is carried into the failure step, where it decides whether the user sees the
            // toast.
            mainActivity.runOnUiThread(new SyncRunnable(mainActivity, flag, 1));
        }
        return;

    case 1:
        MainActivity mainActivity2 = (MainActivity) target;
        // Clearing accountSyncing here ends the failed sync attempt whether or not a toast is
        // shown.
        mainActivity2.accountSyncing = false;
        if (flag) {
            Toast.makeText(mainActivity2, mainActivity2.polishUi ? "Synchronizacja nie powiod\u0142a si\u0119. Zachowano istniej\u0105ce zsynchronizowane dane." : "Sync couldn't complete. Existing synced data has been kept.", Toast.LENGTH_LONG).show();
        }
        return;
            default:
        Session session = ((SessionHolder) target).session;
        SessionState state = session.state;
        // Only notify listeners when the flag actually changes
        if (state.enabled != flag) {
            // enabled is updated before the event is sent, so listeners that read the state see
            // the new value.
            state.enabled = flag;
            state.listeners.send(23, new SessionEvent(1, flag));
        }
        return;
        }
    }
}

/*
 * Runnable that hands a pairing error's message to the activity's signOut. In mode 0 it first
 * clears the accountSyncing flag, so a sync that ended in this error is no longer marked as
 * running.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

/** Passes an error's message to activity.signOut.
 *
 * mode 0 — also sets accountSyncing=false first
 * other modes — signOut(message) only
 */
public final class ErrorToastTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final PairingException error;

    public ErrorToastTask(MainActivity activity, PairingException error, int mode) {
        this.mode     = mode;
        this.activity = activity;
        this.error    = error;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Cleared before signOut is called, so the flag is already false while signOut
                // runs.
                activity.accountSyncing = false;
                activity.signOut(error.getMessage());
                break;
            case 1: {
                activity.signOut(error.getMessage());
                break;
            }
            default: {
                activity.signOut(error.getMessage());
                break;
            }
        }
    }
}

/*
 * Dialog click handler that stops pairing whichever button was pressed. It unschedules the
 * activity's refresh and pair-poll runnables on taskHandler, clears the pairing session and
 * status, then queues an ActivityTaskRunnable with code 15 on the account executor.
 */
package app.actions;

import android.content.DialogInterface;
import android.os.Handler;

import com.montysounds.radio.MainActivity;

/** Dialog listener that stops pairing:
 *   - removeCallbacks(activity.refreshTask)
 *   - removeCallbacks(activity.pairPollTask)
 *   - activity.pairingSession = null
 *   - activity.pairingStatus  = ""
 *   - accountExecutor.execute(new ActivityTaskRunnable(activity, 15))
 */
public final class ResetDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ResetDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        Handler handler = activity.taskHandler;
        // The callbacks are removed before the session is cleared, so no queued run of them is
        // left pending on this handler.
        handler.removeCallbacks(activity.refreshTask);
        handler.removeCallbacks(activity.pairPollTask);
        activity.pairingSession = null;
        activity.pairingStatus  = "";
        activity.accountExecutor.execute(new ActivityTaskRunnable(activity, 15));
    }
}

/*
 * Account heartbeat, split by mode into one background step and two UI-thread follow-ups. Mode 0
 * sends a heartbeat action to the account API. On success it posts mode 1, on a pairing failure a
 * DispatchTask, and on any other failure mode 2. Mode 1 resyncs the account and reschedules the
 * activity's refresh task after 30 seconds. Mode 2 only reschedules it, after 60 seconds.
 */
package app.actions;

import app.dispatch.DispatchTask;

import app.tv.account.TvAccountApi;

import com.montysounds.radio.MainActivity;

import org.json.JSONObject;

public final class HeartbeatTask implements Runnable {
    public final int mode;
    public final RefreshRunnable owner;

    public HeartbeatTask(RefreshRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        RefreshRunnable runnable = this.owner;

        switch (mode) {
    case 0:
        MainActivity mainActivity = runnable.activity;
        try {
            TvAccountApi accountApi = mainActivity.accountStore;
            JSONObject request = new JSONObject();
            request.put("action", "heartbeat");
            // The response is not read. Only whether the call throws decides which follow-up runs.
            accountApi.callAccountApi(request);
            mainActivity.runOnUiThread(new HeartbeatTask(runnable, 1));
        } catch (PairingException pairingException) {
            mainActivity.runOnUiThread(new DispatchTask(runnable, pairingException, 14));
        } catch (Exception unused) {
            mainActivity.runOnUiThread(new HeartbeatTask(runnable, 2));
        }
        return;

    case 1:
        MainActivity mainActivity2 = runnable.activity;
        // Both follow-ups check sign-in again on the UI thread, so a sign-out before this runs
        // stops the rescheduling.
        if (mainActivity2.isSignedIn()) {
            mainActivity2.syncAccount(false);
            // postDelayed takes milliseconds, so 30000 is 30 seconds and 60000 below is 60
            // seconds.
            mainActivity2.taskHandler.postDelayed(mainActivity2.refreshTask, 30000L);
        }
        return;

            default:
        MainActivity mainActivity3 = runnable.activity;
        if (mainActivity3.isSignedIn()) {
            mainActivity3.taskHandler.postDelayed(mainActivity3.refreshTask, 60000L);
        }
        return;
        }
    }
}

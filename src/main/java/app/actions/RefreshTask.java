/*
 * Runnable with two account jobs, chosen by mode. Mode 0 clears the locally held playlists, recent
 * plays and account name, then resyncs. It restarts the periodic refresh only if still signed in,
 * then shows the account screen. Any other mode schedules another pair poll with delay 5000, but
 * only while a pairing session is open.
 */
package app.actions;

import android.os.Handler;

import com.montysounds.radio.MainActivity;

public final class RefreshTask implements Runnable {
    public final int mode;
    public final RefreshRunnable owner;

    public RefreshTask(RefreshRunnable owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        RefreshRunnable outer = this.owner;

        switch (mode) {
    case 0:
        MainActivity mainActivity = outer.activity;
        mainActivity.playlists.clear();
        mainActivity.recentlyPlayed.clear();
        mainActivity.accountName = "";
        // Clearing the three fields before syncAccount(true) means the sync starts from empty
        // local account data.
        mainActivity.syncAccount(true);
        Handler handler = mainActivity.taskHandler;
        RefreshRunnable refreshRunnable = mainActivity.refreshTask;
        // Pending refresh callbacks are removed first, so posting again keeps one refresh
        // scheduled instead of stacking a second.
        handler.removeCallbacks(refreshRunnable);
        if (mainActivity.isSignedIn()) {
            handler.post(refreshRunnable);
        }
        mainActivity.showAccountScreen();
        return;

            default:
        MainActivity mainActivity2 = outer.activity;
        if (mainActivity2.pairingSession != null) {
            mainActivity2.schedulePairPoll(5000L);
        }
        return;
        }
    }
}

package app.actions;

import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

/** Applies a sync result to the activity:
 *   syncResult.playlists      — playlists
 *   syncResult.recentlyPlayed — recently-played
 *   syncResult.accountName    — account name
 *   showToast      — if true, show "Account synced" toast and the account screen
 *
 * Clears + repopulates activity.playlists and activity.recentlyPlayed.
 */
public final class AccountSyncTask implements Runnable {

    public final MainActivity activity;
    public final androidx.lifecycle.p0_2 syncResult;
    public final boolean showToast;

    public AccountSyncTask(MainActivity activity, androidx.lifecycle.p0_2 syncResult, boolean showToast) {
        this.activity   = activity;
        this.syncResult = syncResult;
        this.showToast  = showToast;
    }

    /**
     * Fully replaces local playlists and recently-played entries, so playlists that exist only
     * locally are dropped.
     */
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ArrayList<String> recentlyPlayed = activity.recentlyPlayed;

        // Replace local playlists with the synced ones
        ArrayList<PlaylistEntry> playlists = activity.playlists;
        playlists.clear();
        ArrayList<RemotePlaylist> remote = syncResult.playlists;
        for (Object o : remote) {
            RemotePlaylist rp = (RemotePlaylist) o;
            // Every synced entry is built with the third argument set to true.
            PlaylistEntry entry = new PlaylistEntry(rp.remoteId, rp.name, true);
            entry.entries.addAll(rp.tracks);
            playlists.add(entry);
        }

        // Replace recently-played with the synced version
        recentlyPlayed.clear();
        recentlyPlayed.addAll(syncResult.recentlyPlayed);

        // A null account name becomes "".
        activity.accountName = MainActivity.trimOrEmpty(syncResult.accountName);
        activity.saveAccountSnapshot();
        // The snapshot is saved first. accountSyncing is cleared whether or not the toast is
        // shown.
        activity.accountSyncing = false;

        if (showToast) {
            Toast.makeText(activity, activity.polishUi ? "Konto zsynchronizowane" : "Account synced", Toast.LENGTH_SHORT).show();
            activity.showAccountScreen();
        }
    }
}

/*
 * Adds a track to an account playlist in two stages of the same class. Mode 0 calls
 * addPlaylistTrack on the account store and, on success, posts mode 1 to the UI thread. Mode 1
 * updates the local playlist, saves the account snapshot and shows a confirmation toast.
 */
package app.actions;

import android.widget.Toast;

import com.montysounds.radio.MainActivity;
import app.dispatch.DispatchTask;

import java.util.ArrayList;

public final class TrackSaveRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final PlaylistEntry playlist;
    public final String trackId;

    public TrackSaveRunnable(MainActivity activity, PlaylistEntry playlist, String trackId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.playlist = playlist;
        this.trackId = trackId;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final String trackId = this.trackId;
        final PlaylistEntry playlist = this.playlist;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Background: add the track remotely, then report on the UI thread
                try {
                    // The local list changes only after the remote add succeeds. A
                    // PairingException is reported through ErrorToastTask, and any other failure
                    // through DispatchTask.
                    activity.accountStore.addPlaylistTrack(playlist.id, trackId);
                    activity.runOnUiThread(new TrackSaveRunnable(activity, playlist, trackId, 1));
                    return;
                } catch (PairingException e) {
                    activity.runOnUiThread(new ErrorToastTask(activity, e, 2));
                    return;
                } catch (Exception e2) {
                    activity.runOnUiThread(new DispatchTask(activity, e2, 11));
                    return;
                }
            default:
                ArrayList arrayList = playlist.entries;
                // The contains check keeps ids unique. Saving a track already in the playlist
                // leaves one entry, yet still saves the snapshot and shows the toast.
                if (!arrayList.contains(trackId)) {
                    arrayList.add(trackId);
                }
                activity.saveAccountSnapshot();
                // Example: a playlist titled Chill gives "Added to Chill", or "Dodano do Chill" in
                // Polish.
                Toast.makeText(activity, new StringBuilder().append(activity.polishUi ? "Dodano do " : "Added to ").append(playlist.title).toString(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}

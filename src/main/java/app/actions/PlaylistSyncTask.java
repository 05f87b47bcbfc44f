/*
 * Runnable that opens the collection detail screen for a playlist, always with a fixed value of
 * 20. In mode 0 the follow-up runnable is a PlaylistLoadTask built from the same playlist id,
 * tracks, provider and onComplete, so running that follow-up shows the browse grid with the same
 * data. Other modes pass onComplete straight through.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** Calls activity.showCollectionDetail(playlistId, name, tracks, callback, next, 20).
 *   mode 0 — next = new PlaylistLoadTask(activity, playlistId, tracks, callback, onComplete, 1)
 *   other modes — next = onComplete
 */
public final class PlaylistSyncTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final String playlistId;
    public final String name;
    public final List tracks;
    public final ListProvider callback;
    public final Runnable onComplete;

    public PlaylistSyncTask(MainActivity activity, String playlistId, String name, List tracks, ListProvider callback, Runnable onComplete, int mode) {
        this.mode       = mode;
        this.activity   = activity;
        this.playlistId = playlistId;
        this.name       = name;
        this.tracks     = tracks;
        this.callback   = callback;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Mode 0 needs an ArrayList because PlaylistLoadTask takes one; a List of any
                // other type makes this cast throw ClassCastException.
                ArrayList tracks = (ArrayList) this.tracks;
                PlaylistLoadTask loadTask = new PlaylistLoadTask(this.activity, this.playlistId, tracks, this.callback, this.onComplete, 1);
                this.activity.showCollectionDetail(this.playlistId, this.name, tracks, this.callback, loadTask, 20);
                break;
            }
            default: {
                this.activity.showCollectionDetail(this.playlistId, this.name, this.tracks, this.callback, this.onComplete, 20);
                break;
            }
        }
    }
}

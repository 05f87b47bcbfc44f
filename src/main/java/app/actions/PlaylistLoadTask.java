/*
 * Runnable that shows the browse grid for a playlist. It uses the activity's chooserPrompt for
 * that id as the prompt and passes the tracks, list provider and completion runnable through
 * unchanged. The mode given at construction does not change the call.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

/** In every mode run() calls
 *   activity.showBrowseGrid(playlistId, activity.chooserPrompt(playlistId), tracks, callback, onComplete)
 */
public final class PlaylistLoadTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final String playlistId;
    public final ArrayList tracks;
    /**
     * Only passed through to showBrowseGrid; no method on it is called here.
     */
    public final ListProvider callback;
    public final Runnable onComplete;

    public PlaylistLoadTask(MainActivity activity, String playlistId, ArrayList tracks, ListProvider callback, Runnable onComplete, int mode) {
        this.mode       = mode;
        this.activity   = activity;
        this.playlistId = playlistId;
        this.tracks     = tracks;
        this.callback   = callback;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainActivity activity = this.activity;
                String playlistId = this.playlistId;
                // chooserPrompt is evaluated when run() executes, not at construction, so it
                // reflects the activity's state at that moment.
                activity.showBrowseGrid(playlistId, activity.chooserPrompt(playlistId), this.tracks, this.callback, this.onComplete);
                break;
            }
            default: {
                MainActivity activity = this.activity;
                String playlistId = this.playlistId;
                activity.showBrowseGrid(playlistId, activity.chooserPrompt(playlistId), this.tracks, this.callback, this.onComplete);
                break;
            }
        }
    }
}

/*
 * Runnable that starts playback of a track with the given item list through the main activity,
 * then opens the now-playing panel for that track. Both mode branches make the same two calls in
 * the same order, so the mode does not change the result.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

public final class PlaylistUpdate implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Track track;
    public final ArrayList items;

    public PlaylistUpdate(MainActivity activity, Track track, ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.track = track;
        this.items = items;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.items;
        Track track = this.track;
        MainActivity mainActivity = this.activity;

        switch (mode) {
    case 0:
        mainActivity.playTrack(track, arrayList);
        mainActivity.showNowPlayingPanel(track);
        return;
            default:
        mainActivity.playTrack(track, arrayList);
        mainActivity.showNowPlayingPanel(track);
        return;
        }
    }
}

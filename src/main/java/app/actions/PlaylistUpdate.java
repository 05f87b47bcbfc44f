package app.actions;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

/**
 * Both mode values run the same steps: start the track with items, then show the now-playing panel
 * for that track.
 */
public final class PlaylistUpdate implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Track playlist;
    public final ArrayList items;

    public PlaylistUpdate(MainActivity p0, Track p1, ArrayList p2, int p3) {
        this.mode = p3;
        this.activity = p0;
        this.playlist = p1;
        this.items = p2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ArrayList arrayList = this.items;
        Track track = this.playlist;
        MainActivity mainActivity = this.activity;

        switch (i) {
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

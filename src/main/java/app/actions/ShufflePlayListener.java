package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Starts playback from a track list. Mode 0 plays a shuffled copy from its first track; any other
 * mode plays one random track and keeps the list order as the queue.
 */
public final class ShufflePlayListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final ArrayList tracks;

    public ShufflePlayListener(MainActivity activity, ArrayList tracks, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        ArrayList tracks = this.tracks;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Play a shuffled copy of the list, starting with its first track
                // Only the copy is shuffled, so the caller's list keeps its order. The shuffled
                // copy becomes the play queue.
                ArrayList arrayList = new ArrayList(tracks);
                Collections.shuffle(arrayList);
                if (!arrayList.isEmpty()) {
                    Track track = (Track) arrayList.get(0);
                    activity.playTrack(track, arrayList);
                    activity.showNowPlayingPanel(track);
                    return;
                }
                return;
            default:
                // Start a randomly chosen track within the list as it is
                // An empty list does nothing. Without this check, nextInt(0) would throw
                // IllegalArgumentException.
                if (!tracks.isEmpty()) {
                    Track track2 = (Track) tracks.get(activity.random.nextInt(tracks.size()));
                    activity.playTrack(track2, tracks);
                    activity.showNowPlayingPanel(track2);
                    return;
                }
                return;
        }
    }
}

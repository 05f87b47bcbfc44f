/*
 * Click listener for one track. It plays the stored track with the stored list passed to playTrack
 * as the queue, then opens the now-playing panel for that same track.
 */
package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

import java.util.List;

public final class PlayTrackListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Track track;
    public final List tracks;

    public PlayTrackListener(MainActivity activity, Track track, List tracks) {
        this.activity = activity;
        this.track = track;
        this.tracks = tracks;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        Track track = this.track;
        activity.playTrack(track, tracks);
        activity.showNowPlayingPanel(track);
    }
}

package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

/**
 * A catalogue row's click: plays the row's track with the whole catalogue as its queue.
 */
public final class TrackClickListener implements View.OnClickListener {
    public final PlayHistoryHelper callbacks;
    public final Track track;
    public final int mode;

    public TrackClickListener(PlayHistoryHelper callbacks, Track track, int mode) {
        this.callbacks = callbacks;
        this.track = track;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (callbacks == null || track == null) {
            return;
        }
        MainActivity activity = callbacks.activity;
        activity.playTrack(track, activity.tracks);
    }
}

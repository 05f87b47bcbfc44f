/*
 * Focus listener for a track row that swaps the row's play icon text. When focus arrives and
 * callbacks are present, it asks the activity to load the track's artwork URL.
 */
package app.actions;

import android.view.View;

/**
 * onFocusChange(View v, boolean hasFocus):
 *   tvTrackPlayIcon.setText(hasFocus ? "▶" : "›")
 *   on focus, loads the track's artwork
 */
public final class TrackFocusListener implements View.OnFocusChangeListener {

    public final TrackViewHolder holder;
    public final PlayHistoryHelper callbacks;
    public final Track track;

    public TrackFocusListener(TrackViewHolder holder, PlayHistoryHelper callbacks, Track track) {
        this.holder = holder;
        this.callbacks = callbacks;
        this.track = track;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.holder.playIconView.setText(hasFocus ? "▶" : "›");
        // Losing focus only resets the icon, and a null callbacks object skips the artwork load.
        if (!hasFocus || this.callbacks == null) {
            return;
        }
        Track track = this.track;
        if (track != null) {
            this.callbacks.activity.loadRadioArtwork(track.artworkUrl);
        }
    }
}

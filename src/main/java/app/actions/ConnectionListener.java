/*
 * Player listener that mirrors playback into the main activity's UI. Any player error sets the
 * unable-to-connect status, relabels the play button to try again and switches the live dot to its
 * offline drawable. Playing and state changes both ask the activity to recompute the radio status.
 */
package app.actions;

import com.montynetwork.montysoundstv.R;
import com.montysounds.radio.MainActivity;

import player.PlayerError;
import player.PlayerListener;

public final class ConnectionListener implements PlayerListener {
    public final MainActivity activity;

    public ConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(PlayerError error) {
        MainActivity mainActivity = this.activity;
        // The error object is never inspected, so every error kind produces this same display.
        mainActivity.statusText.setText(R.string.unable_to_connect);
        mainActivity.playButton.setText(R.string.try_again);
        mainActivity.liveDot.setBackgroundResource(R.drawable.status_dot_offline);
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        this.activity.updateRadioStatus();
    }

    @Override
    public final void onStateChanged(int state) {
        this.activity.updateRadioStatus();
    }
}

package app.actions;

import android.view.KeyEvent;
import android.view.View;

import com.montynetwork.montysoundstv.R;

/**
 * D-pad handling for track rows: right moves focus to the play/pause button,
 * left to the sounds tab, and the select keys click the row.
 */
public final class TvKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Up events return false and pass on.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        View root = v.getRootView();
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View playPause = root.findViewById(R.id.soundsPlayPauseButton);
            // If the target view is missing, the key is not consumed and later handlers still see
            // it.
            if (playPause != null) { playPause.requestFocus(); return true; }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            View music = root.findViewById(R.id.soundsTabButton);
            if (music != null) { music.requestFocus(); return true; }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // Select keys always consume the event, even when the click does nothing.
            v.performClick();
            return true;
        }
        return false;
    }
}

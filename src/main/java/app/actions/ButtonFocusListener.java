/*
 * Focus listener that restyles one button through the main activity when its focus changes. The
 * constructor's argument order picks the mode. The (activity, button, flag) form uses mode 1 and
 * passes the flag and the new focus state to styleTabButton. The (activity, flag, button) form
 * uses mode 0 and ignores focus, using the flag only to pick player-button (true) or tab (false)
 * styling.
 */
package app.actions;

import android.view.View;
import android.widget.Button;

import com.montysounds.radio.MainActivity;

public final class ButtonFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MainActivity activity;
    public final Button button;
    public final boolean flag;

    public ButtonFocusListener(MainActivity activity, Button button, boolean flag) {
        this.mode = 1;
        this.activity = activity;
        this.button = button;
        this.flag = flag;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Button button = this.button;
        MainActivity activity = this.activity;

        switch (mode) {
    case 0:
        if (!flag) {
            activity.styleTab(button);
        } else {
            activity.stylePlayerButton(button);
        }
        return;
            default:
        activity.styleTabButton(button, flag, hasFocus);
        return;
        }
    }

    /**
     * Only the argument order tells this constructor from the one above, so swapping button and
     * flag at a call site selects the other behavior.
     */
    public ButtonFocusListener(MainActivity activity, boolean flag, Button button) {
        this.mode = 0;
        this.activity = activity;
        this.flag = flag;
        this.button = button;
    }
}

package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

/**
 * Both modes do the same thing: refresh the language buttons on any focus change, gained or lost.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MainActivity activity;

    public FocusListener(MainActivity p0, int p1) {
        this.mode = p1;
        this.activity = p0;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.mode;
        MainActivity activity = this.activity;

        switch (i) {
    case 0:
        activity.updateLanguageButtons();
        return;
            default:
        activity.updateLanguageButtons();
        return;
        }
    }
}

/*
 * Focus listener that refreshes the main activity's language buttons on every focus change,
 * whether focus is gained or lost. Both branches of the mode switch make the same call, so the
 * mode value does not change behavior.
 */
package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MainActivity activity;

    public FocusListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MainActivity activity = this.activity;

        switch (mode) {
    case 0:
        activity.updateLanguageButtons();
        return;
            default:
        activity.updateLanguageButtons();
        return;
        }
    }
}

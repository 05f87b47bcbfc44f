package app.actions;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import content.Services;

/**
 * Mode 0 requests focus; any other mode shows the soft keyboard for the view.
 */
public final class FocusRunnable implements Runnable {
    public final int mode;
    public final View view;

    public FocusRunnable(View p0, int p1) {
        this.mode = p1;
        this.view = p0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
    case 0:
        this.view.requestFocus();
        return;
            default:
        View view = this.view;
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        Services.get(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
        return;
        }
    }
}

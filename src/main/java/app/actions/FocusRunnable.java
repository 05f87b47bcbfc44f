/*
 * Runnable that acts on one view. Mode 0 requests focus for it. Any other mode gets the
 * InputMethodManager through Services from the view's context and asks it to show the soft
 * keyboard for the view.
 */
package app.actions;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import content.Services;

public final class FocusRunnable implements Runnable {
    public final int mode;
    public final View view;

    public FocusRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
    case 0:
        this.view.requestFocus();
        return;
            default:
        View view = this.view;
        // SHOW_IMPLICIT lets the system decline to show the keyboard when the user did not
        // explicitly ask for it.
        Services.get(view.getContext(), InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        return;
        }
    }
}

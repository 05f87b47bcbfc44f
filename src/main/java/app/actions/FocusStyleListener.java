package app.actions;

import android.view.View;

/**
 * Focus highlight for views, chosen by style:
 *   0 — background colour and 1.03 scale, 80ms
 *   1 — background colour swap
 *   2 — selected state, background colour and 1.045 scale, 85ms
 *   other — background colour
 */
public final class FocusStyleListener implements View.OnFocusChangeListener {

    /**
     * Any style other than 0, 1 or 2 uses the default branch.
     */
    public final int style;

    public FocusStyleListener(int style) {
        this.style = style;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.style) {
            case 0: {
                // Losing focus resets the background to 0 and the scale to 1.0, so the view
                // returns to normal size.
                v.setBackgroundColor(hasFocus ? -11183514 : 0);
                v.animate().scaleX(hasFocus ? 1.03F : 1.0F).scaleY(hasFocus ? 1.03F : 1.0F).setDuration(80L).start();
                return;
            }
            case 1: {
                // Style 1 never clears the background. It only swaps between two colours.
                v.setBackgroundColor(hasFocus ? -10859977 : -14078667);
                return;
            }
            case 2: {
                // Only style 2 sets the selected state alongside focus.
                v.setSelected(hasFocus);
                v.setBackgroundColor(hasFocus ? -13354942 : 0);
                v.animate().scaleX(hasFocus ? 1.045F : 1.0F).scaleY(hasFocus ? 1.045F : 1.0F).setDuration(85L).start();
                return;
            }
            default: {
                v.setBackgroundColor(hasFocus ? -12897237 : 0);
                return;
            }
        }
    }
}

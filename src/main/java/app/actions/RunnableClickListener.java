/*
 * Runs the wrapped Runnable when the view is clicked; the kind 0 branch and the default branch
 * both just call action.run(), so every kind behaves the same.
 */
package app.actions;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(Runnable action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                action.run();
                return;
            }
            default: {
                action.run();
                return;
            }
        }
    }
}

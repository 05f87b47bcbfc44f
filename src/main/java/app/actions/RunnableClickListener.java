package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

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
                int unused = MainActivity.ZERO;
                action.run();
                return;
            }
            default: {
                int unused = MainActivity.ZERO;
                action.run();
                return;
            }
        }
    }
}

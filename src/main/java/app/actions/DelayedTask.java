/*
 * Runnable that asks the activity behind the given RefreshRunnable to schedule its next pair poll,
 * passing the stored delay unchanged to schedulePairPoll.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

public final class DelayedTask implements Runnable {
    public final RefreshRunnable owner;
    public final long delay;

    public DelayedTask(RefreshRunnable owner, long delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.owner.activity;
        activity.schedulePairPoll(this.delay);
    }
}

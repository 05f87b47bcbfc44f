package app.actions;

import com.montysounds.radio.MainActivity;

/**
 * Defers a pair poll; delay is passed unchanged to schedulePairPoll, which elsewhere takes
 * milliseconds such as 5000.
 */
public final class DelayedTask implements Runnable {
    public final RefreshRunnable owner;
    public final long delay;

    public DelayedTask(RefreshRunnable p0, long p1) {
        this.owner = p0;
        this.delay = p1;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.owner.activity;
        activity.schedulePairPoll(this.delay);
    }
}

// Stand-in for the support library's serial executor: runs queued tasks one at a time on an
// underlying executor, each wrapped in DispatchTask kind 6, which calls scheduleNext when done.
package support;

import app.dispatch.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialRunner implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new DispatchTask(this, task, 6));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}

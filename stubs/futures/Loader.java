// Stand-in for the futures library's listenable future task (remote.Host's submit returns one):
// running it calls the request and completes with its result or failure.
package futures;

import java.util.concurrent.Callable;

public final class Loader extends AsyncFuture implements Runnable {
    private final Callable<?> task;

    public Loader(Callable<?> task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        try {
            set(task.call());
        } catch (Throwable t) {
            setException(t);
        }
    }
}

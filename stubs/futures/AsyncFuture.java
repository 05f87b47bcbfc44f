// Stand-in for the futures library's abstract listenable future: result is null while pending,
// then holds the value, a Failure or a CancelledState; on completion each listener runs on the
// executor it was added with.
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncFuture implements Future<Object> {
    /** The result of a future that failed. */
    public static final class Failure {
        public final Throwable cause;

        Failure(Throwable cause) {
            this.cause = cause;
        }
    }

    private static final Object NULL = new Object();

    public volatile Object result;
    private final List<Runnable> listeners = new ArrayList<>();

    public void addListener(Runnable listener, Executor executor) {
        // Null listener or executor is not rejected here, unlike the library's future, which
        // throws NullPointerException at once; an exception from executor.execute escapes to the
        // caller and skips later listeners, where the library logs it and goes on.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (result == null) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    protected boolean set(Object value) {
        return complete(value == null ? NULL : value);
    }

    /**
     * A null throwable is accepted here, unlike the library, which throws NullPointerException.
     */
    protected boolean setException(Throwable throwable) {
        return complete(new Failure(throwable));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new CancelledState(mayInterruptIfRunning));
    }

    private boolean complete(Object outcome) {
        List<Runnable> toRun;
        synchronized (this) {
            if (result != null) {
                return false;
            }
            result = outcome;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable task : toRun) {
            task.run();
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return result instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return result != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (result == null) {
            wait();
        }
        return report(result);
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (result == null) {
            long remainingMs = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime());
            if (remainingMs <= 0) {
                throw new TimeoutException();
            }
            wait(remainingMs);
        }
        return report(result);
    }

    private static Object report(Object outcome) throws ExecutionException {
        if (outcome instanceof CancelledState) {
            throw new CancellationException("Task was cancelled.");
        }
        if (outcome instanceof Failure) {
            throw new ExecutionException(((Failure) outcome).cause);
        }
        return outcome == NULL ? null : outcome;
    }
}

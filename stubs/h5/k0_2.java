// Stand-in for the futures library's settable/abstract future: holds its result state in j
// (null = pending, h5.b_2 = cancelled, a failure wrapper, or the value) and runs its listeners on
// their executors once it completes.
package h5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class k0_2<V> implements d0_2<V> {
    /** Wraps a failure stored in j. */
    public static final class Failure {
        public final Throwable a;

        Failure(Throwable cause) {
            this.a = cause;
        }
    }

    /** Stored in j for a null value, so null keeps meaning "pending". */
    private static final Object NULL = new Object();

    /** Result state: null while pending, then h5.b_2 (cancelled), Failure, NULL or the value. */
    public volatile Object j;

    private final Object lock = new Object();
    private final List<Object[]> listeners = new ArrayList<>();

    /** Sets the value; false when the future was already complete. */
    public boolean l(V value) {
        return complete(value == null ? NULL : value);
    }

    /** Sets the value (same as l). */
    public boolean n(V value) {
        return l(value);
    }

    /** Sets the failure; false when the future was already complete. */
    public boolean m(Throwable failure) {
        if (failure == null) {
            throw new NullPointerException("failure");
        }
        return complete(new Failure(failure));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new b_2(mayInterruptIfRunning, new CancellationException("Future.cancel() was called.")));
    }

    @Override
    public boolean isCancelled() {
        return j instanceof b_2;
    }

    @Override
    public boolean isDone() {
        return j != null;
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        synchronized (lock) {
            while (j == null) {
                lock.wait();
            }
        }
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (j == null) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException("Timed out waiting for " + this);
                }
                TimeUnit.NANOSECONDS.timedWait(lock, remaining);
            }
        }
        return result();
    }

    @Override
    public void a(Runnable listener, Executor executor) {
        if (listener == null || executor == null) {
            throw new NullPointerException("listener/executor");
        }
        synchronized (lock) {
            if (j == null) {
                listeners.add(new Object[] {listener, executor});
                return;
            }
        }
        execute(listener, executor);
    }

    @SuppressWarnings("unchecked")
    private V result() throws ExecutionException {
        Object state = j;
        if (state instanceof b_2) {
            CancellationException e = new CancellationException("Task was cancelled.");
            e.initCause(((b_2) state).b);
            throw e;
        }
        if (state instanceof Failure) {
            throw new ExecutionException(((Failure) state).a);
        }
        return state == NULL ? null : (V) state;
    }

    private boolean complete(Object state) {
        List<Object[]> toRun;
        synchronized (lock) {
            if (j != null) {
                return false;
            }
            j = state;
            lock.notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] entry : toRun) {
            execute((Runnable) entry[0], (Executor) entry[1]);
        }
        return true;
    }

    private static void execute(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException e) {
            // A listener whose executor rejects it is dropped, as the real future does.
        }
    }
}

// Stand-in for the futures library's immediate future: already done, holding its value, or (made by
// failed) the failure get reports: a CancellationException as a cancelled future, anything else as
// an ExecutionException (the default branch of DispatchTask reads it through get).
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ImmediateResult implements Future<Object> {
    public final Object value;
    public final Throwable failure;

    public ImmediateResult(Object value) {
        this.value = value;
        this.failure = null;
    }

    private ImmediateResult(Throwable failure) {
        this.value = null;
        this.failure = failure;
    }

    /** An immediate future that failed with failure, or was cancelled for a CancellationException. */
    public static ImmediateResult failed(Throwable failure) {
        return new ImmediateResult(failure);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return failure instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        if (failure instanceof CancellationException) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}

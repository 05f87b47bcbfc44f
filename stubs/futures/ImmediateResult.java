// Stand-in for the futures library's immediate future: already done, holding its value (the
// default branch of DispatchTask reads value).
package futures;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ImmediateResult implements Future<Object> {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}

// Stand-in for the futures library's callback listener: when run (after the future completes) it
// reads the future's value and hands it to the callback's onSuccess, or the failure to onFailure.
package h5;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class x_2 implements Runnable {
    public final Future a;
    public final c0_2 b;
    public final int c;

    public x_2(Future future, c0_2 callback, int kind) {
        this.a = future;
        this.b = callback;
        this.c = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Object value;
        try {
            value = i1.h_2.M(a);
        } catch (ExecutionException e) {
            b.onFailure(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (RuntimeException | Error e) {
            b.onFailure(e);
            return;
        }
        b.onSuccess(value);
    }
}

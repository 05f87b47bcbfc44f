// Stand-in for the futures library's listenable future interface: a Future that also runs
// listeners (each on its executor) once it completes.
package h5;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface d0_2<V> extends Future<V> {
    /** Runs listener on executor when this future completes (at once if it already has). */
    void a(Runnable listener, Executor executor);
}

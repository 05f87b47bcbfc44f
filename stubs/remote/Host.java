// Stand-in for the remote library's service host (a ContextWrapper, as app.actions.ImageLoader
// keeps it in its context field): a request executor whose submit returns a futures.Loader for the
// request, and the handler its callbacks are posted to (may be null).
package remote;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;

import futures.Loader;

import java.util.concurrent.Executor;

public class Host extends ContextWrapper {
    /** Runs requests on the host's executor, each as a futures.Loader. */
    public static final class RequestExecutor {
        private final Executor executor;

        public RequestExecutor(Executor executor) {
            this.executor = executor;
        }

        public Loader submit(Request request) {
            Loader loader = new Loader(request);
            executor.execute(loader);
            return loader;
        }
    }

    public final RequestExecutor executor;
    public final Handler handler;

    public Host(Context base, Executor executor, Handler handler) {
        super(base);
        this.executor = new RequestExecutor(executor);
        this.handler = handler;
    }
}

// Stand-in for the remote library's future callback (app.actions.ImageLoader mode 1): a success
// is stored in the reference and passed to the callback; a failure goes to the error sink.
package callbacks;

import common.Callback;

import remote.Host;
import remote.Request;

import results.ResultSink;

import java.util.concurrent.atomic.AtomicReference;

public final class Completion {
    public final AtomicReference<Object> reference;
    public final Callback callback;
    public final Request request;
    public final Host host;
    public final ResultSink errorSink;

    @SuppressWarnings("unchecked")
    public Completion(AtomicReference reference, Callback callback, Request request, Host host, ResultSink errorSink) {
        this.reference = reference;
        this.callback = callback;
        this.request = request;
        this.host = host;
        this.errorSink = errorSink;
    }

    public void onSuccess(Object result) {
        reference.set(result);
        callback.onResult(result);
    }

    public void onFailure(Throwable error) {
        errorSink.accept(error);
    }
}

// Stand-in for the futures library's callback listener (app.actions.ImageLoader mode 1): once the
// loader is done, kind 0 passes its value to the completion's onSuccess, or its failure (the cause,
// or the CancellationException) to onFailure.
package futures;

import callbacks.Completion;

import java.util.concurrent.ExecutionException;

public final class ResultHandler implements Runnable {
    public final Loader loader;
    public final Completion completion;
    public final int kind;

    public ResultHandler(Loader loader, Completion completion, int kind) {
        this.loader = loader;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = loader.get();
        } catch (ExecutionException e) {
            completion.onFailure(e.getCause());
            return;
        } catch (RuntimeException | InterruptedException | Error e) {
            completion.onFailure(e);
            return;
        }
        completion.onSuccess(value);
    }
}

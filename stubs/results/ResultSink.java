// Stand-in for the remote library's sink that receives a request's failure
// (app.actions.ImageLoader mode 1, via callbacks.Completion).
package results;

public interface ResultSink {
    void accept(Throwable error);
}

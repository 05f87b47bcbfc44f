// Stand-in for the remote library's result callback, told of each loaded result
// (app.actions.ImageLoader mode 1, via callbacks.Completion).
package common;

public interface Callback {
    void onResult(Object result);
}

// Stand-in for the media library's state update runnable that DispatchTask kind 15 posts to the
// worker thread; kind 1 delivers the transformed state to the transformer.
package util;

public final class Update implements Runnable {
    public final Transformer transformer;
    public final Object state;
    public final int kind;

    public Update(Transformer transformer, Object state, int kind) {
        this.transformer = transformer;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        transformer.deliver(state);
    }
}

// Stand-in for the media library's state holder that DispatchTask kind 15 transforms: keeps the
// current state and the util.WorkerThread its updates are posted to, and hands each delivered
// state to its consumer.
package util;

import java.util.function.Consumer;

public final class Transformer {
    public Object state;
    public Object worker;
    public Consumer<Object> consumer;

    public Transformer(Object state, WorkerThread worker, Consumer<Object> consumer) {
        this.state = state;
        this.worker = worker;
        this.consumer = consumer;
    }

    public void deliver(Object newState) {
        if (consumer != null) {
            consumer.accept(newState);
        }
    }
}

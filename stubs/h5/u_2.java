// Stand-in for the futures library's direct executor: runs each task on the calling thread.
package h5;

import java.util.concurrent.Executor;

public enum u_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}

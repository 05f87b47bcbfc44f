// Stand-in for the playback library's callback executor (app.actions.ImageLoader mode 1): kind 5
// runs a future's listeners on the remote.Host's handler, or directly when the host has none.
package playback;

import android.os.Handler;

import remote.Host;

import java.util.concurrent.Executor;

public final class ErrorHandler implements Executor {
    public final int kind;
    public final Object owner;

    public ErrorHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void execute(Runnable command) {
        Handler handler = ((Host) owner).handler;
        if (handler != null) {
            handler.post(command);
        } else {
            command.run();
        }
    }
}

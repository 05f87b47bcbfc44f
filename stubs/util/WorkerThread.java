// Stand-in for the media library's worker thread: a started HandlerThread whose handler runs on
// its own looper; post queues a runnable there.
package util;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkerThread extends HandlerThread {
    public final Handler handler;

    public WorkerThread(String name) {
        super(name);
        start();
        this.handler = new Handler(getLooper());
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}

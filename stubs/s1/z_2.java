// Stand-in for the media library's audio sink statics: the shared release executor r, the count s
// of pending releases, both guarded by q.
package s1;

import java.util.concurrent.ExecutorService;

public final class z_2 {
    public static final Object q = new Object();
    public static ExecutorService r;
    public static int s;

    private z_2() {
    }
}

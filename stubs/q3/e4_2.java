// Stand-in for the media session library's player wrapper: keeps its listeners (c0 removes one)
// and the seek parameters n applies.
package q3;

import java.util.concurrent.CopyOnWriteArrayList;

public final class e4_2 {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    public x1_2 seekParameters;

    public void c0(Object listener) {
        listeners.remove(listener);
    }

    public static void n(e4_2 wrapper, x1_2 seekParameters) {
        wrapper.seekParameters = seekParameters;
    }
}

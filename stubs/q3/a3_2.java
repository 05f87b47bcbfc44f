// Stand-in for the media session library's session core: N() releases it, G dispatches a command
// task (recording its code) unless released.
package q3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a3_2 {
    public volatile boolean released;
    public final List<Integer> dispatchedCommands = Collections.synchronizedList(new ArrayList<>());

    public void N() {
        released = true;
    }

    public void G(int commandCode, k2 task, Object controller, boolean fromMediaButton) {
        if (released) {
            return;
        }
        dispatchedCommands.add(commandCode);
        task.run();
    }
}

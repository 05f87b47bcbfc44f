// Stand-in for the media session library's set of session commands; b is the empty set and a
// iterates (g_4()) the q3.o4_2 commands.
package q3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class p4_2 {
    /** Immutable command list. */
    public static final class CommandSet {
        private final List<o4_2> commands;

        CommandSet(Collection<o4_2> commands) {
            this.commands = Collections.unmodifiableList(new ArrayList<>(commands));
        }

        public Iterator<o4_2> g_4() {
            return commands.iterator();
        }
    }

    public static final p4_2 b = new p4_2(Collections.<o4_2>emptyList());

    public final CommandSet a;

    public p4_2(Collection<o4_2> commands) {
        this.a = new CommandSet(commands);
    }
}

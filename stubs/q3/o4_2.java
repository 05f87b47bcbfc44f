// Stand-in for the media session library's session command: a the command code (0 = custom),
// b the custom action, c its extras.
package q3;

import android.os.Bundle;

public final class o4_2 {
    public final int a;
    public final String b;
    public final Bundle c;

    public o4_2(String customAction, Bundle extras) {
        if (customAction == null) {
            throw new NullPointerException("customAction");
        }
        this.a = 0;
        this.b = customAction;
        this.c = extras == null ? Bundle.EMPTY : extras;
    }
}

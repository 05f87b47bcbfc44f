// Stand-in for EmojiCompat's initializer/loader: j holds the context the font request is made for.
package q0;

import android.content.Context;

public final class c_2 {
    public final Object j;

    public c_2(Context context) {
        this.j = context;
    }
}

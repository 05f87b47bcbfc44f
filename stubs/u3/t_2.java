// Stand-in for the EmojiCompat font request config: a the context, b the font loader config
// (a w0.h_2, in practice a w0.p_2).
package u3;

import android.content.Context;

public final class t_2 {
    public final Context a;
    public final Object b;

    public t_2(Context context, Object loaderConfig) {
        this.a = context;
        this.b = loaderConfig;
    }
}

// Stand-in for the media library's data source factory for the app context (a context, b kind).
package a3;

import android.content.Context;

public final class f0_2 {
    public final Context a;
    public final int b;

    public f0_2(Context context, int kind) {
        this.a = context;
        this.b = kind;
    }
}

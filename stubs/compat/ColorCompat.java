// Stand-in for the support library's ContextCompat.getColor; asks the Context.
package compat;

import android.content.Context;

public final class ColorCompat {
    private ColorCompat() {
    }

    public static int getColor(Context context, int colorResId) {
        return context.getColor(colorResId);
    }
}

// Stand-in for the support library's ContextCompat.getSystemService; asks the Context.
package content;

import android.content.Context;

public final class Services {
    private Services() {
    }

    public static <T> T get(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}

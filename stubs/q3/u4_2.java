// Stand-in for the media session library's session token (the app's playback service).
package q3;

import android.content.ComponentName;
import android.content.Context;

public final class u4_2 {
    /** Token details; d() answers whether it is a legacy platform-session token. */
    public static final class Impl {
        public final String packageName;
        public final ComponentName componentName;

        Impl(String packageName, ComponentName componentName) {
            this.packageName = packageName;
            this.componentName = componentName;
        }

        /** A token built from a service component is never a legacy session token. */
        public boolean d() {
            return false;
        }
    }

    public final Impl a;

    public u4_2(Context context, ComponentName serviceComponent) {
        this.a = new Impl(serviceComponent.getPackageName(), serviceComponent);
    }
}

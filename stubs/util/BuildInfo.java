// Stand-in for the media library's build description constant (device, model and SDK level).
package util;

import android.os.Build;

public final class BuildInfo {
    public static final String DESCRIPTION =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private BuildInfo() {
    }
}

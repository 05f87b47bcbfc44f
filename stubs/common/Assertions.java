// Stand-in for the media library's assertion helpers, plus the shared AudioManager that
// DispatchTask kind 7 stores before opening its latch.
package common;

import android.media.AudioManager;

public final class Assertions {
    public static volatile AudioManager audioManager;

    private Assertions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}

// Stand-in for the session library's constants (its log tag).
package common;

public final class Constants {
    public static final String TAG = "MediaSession";

    private Constants() {
    }
}

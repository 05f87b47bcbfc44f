// Stand-in for the media player library's playback error.
package player;

public class PlayerError extends Exception {
    public PlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}

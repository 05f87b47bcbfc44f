// Stand-in for the media library's playback exception; also a player.PlayerError so the same error
// reaches both listener kinds.
package h1;

public class v0_2 extends player.PlayerError {
    public v0_2(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the media player library's listener interface, told of each change by the
// controller (q3.z_2).
package player;

public interface PlayerListener {
    void onError(PlayerError error);

    void onPlayingChanged(boolean playing);

    void onStateChanged(int state);
}

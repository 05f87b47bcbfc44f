// Stand-in for the playback library's holder of a player bundle (DispatchTask kinds 3-5).
package playback;

import player.PlayerBundle;

public final class PlayerHolder {
    public final PlayerBundle bundle;

    public PlayerHolder(PlayerBundle bundle) {
        this.bundle = bundle;
    }
}

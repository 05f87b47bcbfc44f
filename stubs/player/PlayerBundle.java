// Stand-in for the media player library's wrapper around a player implementation.
package player;

public final class PlayerBundle {
    public final PlayerImpl player;

    public PlayerBundle(PlayerImpl player) {
        this.player = player;
    }
}

// Stand-in for the media player library's pending item that DispatchTask kind 5 hands to the
// player's pending holder.
package player;

public final class Pending {
    public final Object value;

    public Pending(Object value) {
        this.value = value;
    }
}

// Stand-in for the media library's player listener (all callbacks optional).
package h1;

public interface a1_2 {
    /** playWhenReady changed. */
    default void T(boolean playWhenReady) {
    }

    /** The current item changed (reason 3 = playlist changed), item may be null. */
    default void U(int reason, l0_2 mediaItem) {
    }

    /** Playback state changed: 1 idle, 2 buffering, 3 ready, 4 ended. */
    default void A(int state) {
    }

    /** A playback error; the player is idle afterwards. */
    default void p(v0_2 error) {
    }
}

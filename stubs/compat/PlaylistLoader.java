// Stand-in for the media library's two-value holder (a title and a payload) that several of its
// tasks pass around; TrackCatalogue's stream metadata (r3.l0_2) is one of these. DispatchTask
// kinds 19-22 find a wake or Wi-Fi lock in the payload, and kind 5 hands a pending item to the
// player's holder through dispatch.
package compat;

public class PlaylistLoader {
    public Object title;
    public Object payload;

    public PlaylistLoader(Object title, Object payload) {
        this.title = title;
        this.payload = payload;
    }

    /** Stores the pending item as the holder's payload, under the holder's lock. */
    public static void dispatch(Object pendingHolder, Object pending) {
        PlaylistLoader holder = (PlaylistLoader) pendingHolder;
        synchronized (holder) {
            holder.payload = pending;
        }
    }
}

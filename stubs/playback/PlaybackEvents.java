// Stand-in for the playback library's event relay that DispatchTask kind 2 finds in a
// compat.PlaylistLoader's payload; its listener is told of each media item change.
package playback;

import media.MediaItem;

public final class PlaybackEvents {
    public interface Listener {
        void onMediaItemChanged(MediaItem item);
    }

    public final Listener listener;

    public PlaybackEvents(Listener listener) {
        this.listener = listener;
    }
}

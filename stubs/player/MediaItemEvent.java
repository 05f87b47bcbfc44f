// Stand-in for the media player library's media item transition event (event 25, DispatchTask
// kind 3).
package player;

import media.MediaItem;

public final class MediaItemEvent {
    public final MediaItem item;

    public MediaItemEvent(MediaItem item) {
        this.item = item;
    }
}

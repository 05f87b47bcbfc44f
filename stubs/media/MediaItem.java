// Stand-in for the media library's media item (an id and a URI).
package media;

public final class MediaItem {
    public final String mediaId;
    public final String uri;

    public MediaItem(String mediaId, String uri) {
        this.mediaId = mediaId;
        this.uri = uri;
    }
}

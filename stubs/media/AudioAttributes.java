// Stand-in for the media library's audio attributes (usage and content type); DEFAULT is the
// fallback DispatchTask kind 28 uses.
package media;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes(1, 0);

    public final int usage;
    public final int contentType;

    public AudioAttributes(int usage, int contentType) {
        this.usage = usage;
        this.contentType = contentType;
    }
}

// Stand-in for the media library's media metadata (a title and an artist); EMPTY is the fallback
// DispatchTask kind 28 uses.
package media;

public final class Metadata {
    public static final Metadata EMPTY = new Metadata(null, null);

    public final CharSequence title;
    public final CharSequence artist;

    public Metadata(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }
}

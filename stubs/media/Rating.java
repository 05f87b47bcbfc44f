// Stand-in for the media library's rating (a value, negative when unrated); DEFAULT is the
// fallback DispatchTask kind 28 uses.
package media;

public final class Rating {
    public static final Rating DEFAULT = new Rating(-1f);

    public final float value;

    public Rating(float value) {
        this.value = value;
    }

    public boolean isRated() {
        return value >= 0f;
    }
}

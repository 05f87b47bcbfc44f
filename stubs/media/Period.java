// Stand-in for the media library's timeline period: its uid, the window it belongs to and its
// offset in that window; Timeline.getPeriodByUid fills one in.
package media;

public final class Period {
    public Object uid;
    public int windowIndex;
    public long windowOffset;

    public Period() {
    }

    public Period(Object uid, int windowIndex, long windowOffset) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.windowOffset = windowOffset;
    }

    public Period set(Object uid, int windowIndex, long windowOffset) {
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.windowOffset = windowOffset;
        return this;
    }
}

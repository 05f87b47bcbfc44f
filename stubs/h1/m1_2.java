// Stand-in for the media library's timeline: o() is its window (item) count.
package h1;

public final class m1_2 {
    public static final m1_2 EMPTY = new m1_2(0);

    private final int windowCount;

    public m1_2(int windowCount) {
        this.windowCount = windowCount;
    }

    public int o() {
        return windowCount;
    }
}

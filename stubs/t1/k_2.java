// Stand-in for the media library's event dispatcher: a the window index and b the period id its
// events are reported for.
package t1;

public final class k_2 {
    public final int a;
    public final z1.b0_2 b;

    public k_2(int windowIndex, z1.b0_2 mediaPeriodId) {
        this.a = windowIndex;
        this.b = mediaPeriodId;
    }
}

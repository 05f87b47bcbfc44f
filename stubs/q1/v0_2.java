// Stand-in for the media library's player implementation: c is its analytics collector.
package q1;

public final class v0_2 {
    public final r1.d_2 c;

    public v0_2(r1.d_2 analyticsCollector) {
        this.c = analyticsCollector;
    }
}

// Stand-in for the media library's seek parameters: a tolerance before, b after (µs).
package q3;

public final class x1_2 {
    public final long a;
    public final long b;

    public x1_2(long toleranceBeforeUs, long toleranceAfterUs) {
        this.a = toleranceBeforeUs;
        this.b = toleranceAfterUs;
    }
}

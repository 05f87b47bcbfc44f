// Stand-in for the media library's clipping configuration (built from z_2): a start, b end (ms).
package h1;

public final class b0_2 {
    public final long a;
    public final long b;

    public b0_2(z_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}

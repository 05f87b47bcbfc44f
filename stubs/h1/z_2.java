// Stand-in for the media library's clipping configuration builder: a start, b end (ms; end
// Long.MIN_VALUE = to the end).
package h1;

public final class z_2 {
    public long a = 0L;
    public long b = Long.MIN_VALUE;
}

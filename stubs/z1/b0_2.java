// Stand-in for the media library's media period id: a the period uid, b the window sequence number.
package z1;

public final class b0_2 {
    public final Object a;
    public final long b;

    public b0_2(Object periodUid, long windowSequenceNumber) {
        this.a = periodUid;
        this.b = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b0_2)) {
            return false;
        }
        b0_2 other = (b0_2) o;
        return java.util.Objects.equals(a, other.a) && b == other.b;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(a) * 31 + Long.hashCode(b);
    }
}

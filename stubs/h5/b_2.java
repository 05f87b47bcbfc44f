// Stand-in for the futures library's "cancelled" result marker, stored in h5.k0_2.j.
package h5;

public final class b_2 {
    /** Whether cancel was asked to interrupt. */
    public final boolean a;
    /** The cancellation, thrown (as its cause) from get(). */
    public final Throwable b;

    public b_2(boolean mayInterrupt, Throwable cause) {
        this.a = mayInterrupt;
        this.b = cause;
    }
}

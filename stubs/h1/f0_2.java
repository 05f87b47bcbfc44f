// Stand-in for the media library's live configuration (built from e0_2): a target offset ms.
package h1;

public final class f0_2 {
    public final long a;

    public f0_2(e0_2 builder) {
        this.a = builder.a;
    }
}

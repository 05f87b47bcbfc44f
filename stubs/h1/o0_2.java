// Stand-in for the media library's media metadata (built from n0_2): a title, b artist, c artwork
// bytes, d their picture type, e artwork uri.
package h1;

import android.net.Uri;

public final class o0_2 {
    public final String a;
    public final String b;
    public final byte[] c;
    public final Integer d;
    public final Uri e;

    public o0_2(n0_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c == null ? null : builder.c.clone();
        this.d = builder.d;
        this.e = builder.n;
    }
}

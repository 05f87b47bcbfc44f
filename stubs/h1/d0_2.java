// Stand-in for the media library's DRM configuration (built from c0_2).
package h1;

import android.net.Uri;

import java.util.UUID;

public final class d0_2 {
    public final UUID a;
    public final Uri b;

    public d0_2(c0_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}

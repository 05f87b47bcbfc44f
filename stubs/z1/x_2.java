// Stand-in for the media library's load event info: a the loaded uri, b the elapsed time.
package z1;

import android.net.Uri;

public final class x_2 {
    public final Uri a;
    public final long b;

    public x_2(Uri uri, long elapsedRealtimeMs) {
        this.a = uri;
        this.b = elapsedRealtimeMs;
    }
}

// Stand-in for the media library's local configuration of a media item: a the stream uri, b mime
// type, c DRM config, d ads config, e stream keys, f custom cache key, g subtitle configs, h image
// duration ms.
package h1;

import android.net.Uri;

import java.util.List;

public final class g0_2 {
    public final Uri a;
    public final String b;
    public final d0_2 c;
    public final Object d;
    public final List e;
    public final String f;
    public final c5.w1_2 g;
    public final long h;

    public g0_2(Uri uri, String mimeType, d0_2 drmConfiguration, Object adsConfiguration, List streamKeys,
            String customCacheKey, c5.w1_2 subtitleConfigurations, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drmConfiguration;
        this.d = adsConfiguration;
        this.e = streamKeys;
        this.f = customCacheKey;
        this.g = subtitleConfigurations;
        this.h = imageDurationMs;
    }
}

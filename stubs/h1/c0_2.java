// Stand-in for the media library's DRM configuration builder: a the scheme uuid, b the license uri.
package h1;

import android.net.Uri;

import java.util.UUID;

public final class c0_2 {
    public UUID a;
    public Uri b;
}

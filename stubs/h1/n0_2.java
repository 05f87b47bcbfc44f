// Stand-in for the media library's media metadata builder: a title, b artist, c/d artwork bytes and
// their picture type (set through b(byte[], int)), n artwork uri.
package h1;

import android.net.Uri;

public final class n0_2 {
    public String a;
    public String b;
    public byte[] c;
    public Integer d;
    public Uri n;

    /** Sets the artwork bytes (copied) and their picture type. */
    public n0_2 b(byte[] data, int pictureType) {
        this.c = data == null ? null : data.clone();
        this.d = data == null ? null : pictureType;
        return this;
    }
}

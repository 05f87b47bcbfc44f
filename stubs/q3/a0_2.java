// Stand-in for the media session library's controller future: completed (by q3.w_2) with the
// connected q3.z_2; a looper is the controller's application looper.
package q3;

import android.os.Looper;

public final class a0_2 extends h5.k0_2<z_2> {
    public final Looper looper;

    public a0_2(Looper applicationLooper) {
        this.looper = applicationLooper;
    }
}

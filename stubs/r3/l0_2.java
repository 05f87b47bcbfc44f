// Stand-in for the media library's two-value holder: TrackCatalogue's stream metadata (title = now
// playing, payload = history list) and PlaybackController's (29, helper) bitmap loader.
package r3;

public final class l0_2 extends compat.PlaylistLoader {
    public l0_2(Object title, Object payload) {
        super(title, payload);
    }
}

package androidx.lifecycle;

import java.util.ArrayList;

import app.actions.PlaybackController;
import app.actions.RefreshRunnable;
import app.actions.TrackCatalogue;
import app.dispatch.DispatchTask;
import com.montysounds.radio.MainActivity;

/**
 * Kind 13 fetches the stream metadata off the UI thread, posts it as DispatchTask kind 12 and
 * schedules the next refresh; a failed fetch shows the fallback texts. Kind 14 is the sounds
 * controller's connection callback: it takes the controller from the future and registers the
 * controller's listener. Any other kind tells an audio release listener that the release is done.
 */
public final class y_2 implements Runnable {
    public final int kind;
    public final Object target;

    public y_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                RefreshRunnable owner = (RefreshRunnable) target;
                MainActivity activity = owner.activity;
                r3.l0_2 metadata;
                try {
                    metadata = TrackCatalogue.fetchStreamMetadata();
                } catch (Exception e) {
                    metadata = new r3.l0_2("", new ArrayList());
                }
                activity.runOnUiThread(new DispatchTask(owner, metadata, 12));
                activity.taskHandler.removeCallbacks(owner);
                activity.taskHandler.postDelayed(owner, 30000L);
                return;
            }
            case 14: {
                PlaybackController controller = (PlaybackController) target;
                try {
                    controller.player = (q3.z_2) controller.playerEventHandler.get();
                    controller.player.addListener(controller.listener);
                } catch (Exception e) {
                    controller.player = null;
                }
                return;
            }
            default:
                ((k1.u_2) target).a();
                return;
        }
    }
}

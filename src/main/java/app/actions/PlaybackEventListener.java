/*
 * Player listener whose callbacks update PlaybackController's flags and currentTrack and call back
 * into the activity through PlayHistoryHelper. Each callback returns at once when the controller
 * is released. T stores the play flag and refreshes now-playing and the play/pause labels. U and
 * A(3) save play history. A(4) and p clear playWhenReady and refresh the labels, and p also shows
 * the connect error.
 */
package app.actions;

import com.montysounds.radio.MainActivity;

import h1.a1_2;

/** Player listener that forwards player events to the controller and its callbacks. */
public final class PlaybackEventListener implements a1_2 {
    public final PlaybackController controller;

    public PlaybackEventListener(PlaybackController c) {
        this.controller = c;
    }

    @Override
    public final void T(boolean playWhenReady) {
        PlaybackController c = this.controller;
        PlayHistoryHelper callbacks = c.callbacks;
        if (c.released) {
            return;
        }
        c.playWhenReady = playWhenReady;
        if (callbacks == null) {
            return;
        }
        if (playWhenReady) {
            MainActivity activity = callbacks.activity;
            q3.z_2 local = activity.player;
            // Before now-playing is refreshed, the activity's separate player gets g0() when its
            // K() check holds.
            if (local != null && local.K()) {
                local.g0();
            }
            PlaybackController pc = activity.playbackController;
            if (pc != null) {
                // currentTrack is refreshed first, so updateNowPlaying gets the item the player is
                // on rather than an older one.
                pc.updateCurrentTrack();
                Track t = pc.currentTrack;
                if (t != null) {
                    activity.updateNowPlaying(t);
                }
            }
            activity.refreshPlayPauseLabels();
        } else {
            q3.z_2 remote = c.player;
            // On false, the labels are refreshed only while c() is not 4; in state 4, A refreshes
            // them instead.
            if (remote != null && remote.c() != 4) {
                MainActivity activity = callbacks.activity;
                activity.refreshPlayPauseLabels();
            }
        }
    }

    @Override
    public final void U(int reason, h1.l0_2 mediaItem) {
        PlaybackController c = this.controller;
        if (c.released) {
            return;
        }
        if (mediaItem != null) {
            // Items whose id is not in trackMap leave currentTrack unchanged, but history is still
            // saved for any non-null item.
            Track matched = (Track) c.trackMap.get(mediaItem.a);
            if (matched != null) {
                c.currentTrack = matched;
            }
        }
        PlayHistoryHelper callbacks = c.callbacks;
        if (callbacks != null && mediaItem != null) {
            callbacks.savePlayHistory();
        }
    }

    @Override
    public final void A(int state) {
        PlaybackController c = this.controller;
        PlayHistoryHelper callbacks = c.callbacks;
        if (c.released) {
            return;
        }
        if (state == 3) {
            // State 3 marks the controller as loading and resyncs currentTrack before saving
            // history.
            c.loading = true;
            c.updateCurrentTrack();
            if (callbacks != null) {
                callbacks.savePlayHistory();
            }
        }
        if (state == 4) {
            c.playWhenReady = false;
            if (c.player != null && c.player.c() == 4) {
                c.player.g0();
            }
            if (callbacks != null) {
                MainActivity activity = callbacks.activity;
                activity.refreshPlayPauseLabels();
            }
        }
    }

    @Override
    public final void p(h1.v0_2 error) {
        PlaybackController c = this.controller;
        if (c.released) {
            return;
        }
        // Both flags are cleared before the error is reported, so the labels refreshed below
        // reflect a stopped state.
        c.loading = false;
        c.playWhenReady = false;
        if (c.player != null && c.player.c() == 1) {
            c.player.g0();
        }
        PlayHistoryHelper callbacks = c.callbacks;
        if (callbacks != null) {
            callbacks.showConnectError();
            callbacks.activity.refreshPlayPauseLabels();
        }
    }
}

/*
 * Drives playback from the home buttons, from browse screens and from the radio. It checks the
 * current track, the queue and the play/pause label. It also checks that the radio and track
 * players pause each other, the toast for an unreachable stream, and recently played slugs kept in
 * shared preferences. Helpers read the now-playing text, the button label and the current slug.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.actions.Track;
import com.montynetwork.montysoundstv.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlaybackTest extends AppTestBase {
    String now() {
        return activity.soundsNowPlayingText.getText().toString();
    }

    String label() {
        return activity.soundsPlayPauseButton.getText().toString();
    }

    String current() {
        return activity.playbackController.currentTrack.slug;
    }

    /**
     * Tests click only after both the controller's player and the activity's player exist.
     */
    void ready() {
        start();
        waitFor(() -> activity.playbackController.player != null && activity.player != null);
    }

    @Test
    public void homeButtonsPlayRowsSkipAroundAndToggle() {
        ready();
        // With nothing chosen, Play starts the first row, Beta Lullaby.
        activity.soundsPlayPauseButton.performClick();
        waitFor(() -> label().equals("❚❚  Pause"));
        assertEquals("Now playing: Beta Lullaby", now());
        activity.trackList.getChildAt(2).performClick();
        assertEquals("Now playing: Gamma Tune", now());
        // The queue is beta, alpha, gamma, so Next from gamma wraps to beta and Prev from beta
        // wraps back to gamma.
        activity.findViewById(R.id.soundsNextButton).performClick();
        assertEquals("beta", current());
        activity.findViewById(R.id.soundsPrevButton).performClick();
        assertEquals("gamma", current());
        activity.soundsPlayPauseButton.performClick();
        waitFor(() -> label().equals("▶  Play"));
        activity.soundsPlayPauseButton.performClick();
        // Also checks the player itself, not just the label.
        waitFor(() -> label().equals("❚❚  Pause") && activity.playbackController.player.isPlaying());
    }

    @Test
    public void browseShufflePanelAndRowsPlayTheirQueue() {
        ready();
        activity.soundsTabButton.performClick();
        waitFor(() -> !activity.catalogueLoading);
        click(activity.contentContainer, "Collections");
        click(activity.contentContainer, "Morning");
        // Shuffle makes the queue Morning's two tracks, with the track it starts at index 0.
        click(activity.contentContainer, "⤮");
        Track first = activity.playbackController.currentTrack;
        assertEquals(2, activity.playbackController.playlist.size());
        assertEquals(first, activity.playbackController.playlist.get(0));
        assertTrue(text(activity.contentContainer).startsWith("Now playing\n" + first.title + "\nSongs  •  "));
        assertEquals("♪  " + first.title, activity.nowPlayingButton.getText().toString());
        // ⏭ moves to the queue's second entry.
        click(activity.contentContainer, "⏭");
        assertEquals(activity.playbackController.playlist.get(1), activity.playbackController.currentTrack);
        // Random track puts the whole catalogue back as the queue.
        click(activity.contentContainer, "Random");
        assertEquals(activity.tracks, activity.playbackController.playlist);
        activity.allTracksButton.performClick();
        click(activity.contentContainer, "Alpha Song");
        assertEquals("alpha", current());
        assertTrue(text(activity.contentContainer).startsWith("Now playing\nAlpha Song\n"));
    }

    @Test
    public void radioAndTracksPauseEachOtherAndDeadStreamsWarn() throws Exception {
        // The second track streams lost.mp3, which is not in the media folder, so its playback
        // fails.
        writeCatalogue(track("alpha", "Alpha Song", "2024-01-01", "a.png", "Songs", "English", "Morning"),
                track("lost", "Lost", "2023-01-01", "a.png", "Songs", "English", "Morning").replace("stream.mp3", "lost.mp3"));
        ready();
        activity.playButton.performClick();
        waitFor(() -> activity.statusText.getText().toString().equals("Live"));
        activity.trackList.getChildAt(0).performClick();
        // Starting a track pauses the radio, whose status falls back to "Ready to listen".
        waitFor(() -> activity.statusText.getText().toString().equals("Ready to listen") && label().equals("❚❚  Pause"));
        activity.playButton.performClick();
        // Starting the radio pauses the track.
        waitFor(() -> activity.statusText.getText().toString().equals("Live") && label().equals("▶  Play"));
        activity.trackList.getChildAt(1).performClick();
        // A failed track stays current, shows the toast and leaves the label at Play.
        waitFor(() -> "Unable to connect — please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lost", current());
        assertEquals("▶  Play", label());
    }

    @Test
    public void afterAFailedTrackTheNextTrackPausesTheRadioAndToggles() throws Exception {
        writeCatalogue(track("alpha", "Alpha Song", "2024-01-01", "a.png", "Songs", "English", "Morning"),
                track("lost", "Lost", "2023-01-01", "a.png", "Songs", "English", "Morning").replace("stream.mp3", "lost.mp3"));
        ready();
        activity.trackList.getChildAt(1).performClick();
        waitFor(() -> "Unable to connect — please try again".equals(ShadowToast.getTextOfLatestToast()));
        activity.playButton.performClick();
        waitFor(() -> activity.statusText.getText().toString().equals("Live"));
        activity.trackList.getChildAt(0).performClick();
        waitFor(() -> label().equals("❚❚  Pause") && activity.statusText.getText().toString().equals("Ready to listen"));
        activity.soundsPlayPauseButton.performClick();
        waitFor(() -> label().equals("▶  Play") && !activity.playbackController.player.isPlaying());
    }

    @Test
    public void recentlyPlayedIsSavedNewestFirstWithoutDuplicates() {
        ready();
        // beta is row 0 and alpha row 1. Playing beta again moves it to the front instead of
        // adding a second entry.
        for (String slug : new String[] {"beta", "alpha", "beta"}) {
            activity.trackList.getChildAt(slug.equals("beta") ? 0 : 1).performClick();
            waitFor(() -> activity.recentlyPlayed.indexOf(slug) == 0);
        }
        // Stored as a JSON array. The wait allows for the value being written after the list
        // changes.
        waitFor(() -> activity.getSharedPreferences("monty_tv_playlists", Context.MODE_PRIVATE)
                .getString("recently_played", "").equals("[\"beta\",\"alpha\"]"));
        activity.finish();
        // A new activity reads the saved order back.
        assertEquals(Arrays.asList("beta", "alpha"), start().recentlyPlayed);
    }
}

/*
 * Walks local playlists end to end. Playlists are created through the name dialog, and blank names
 * are rejected. The current track is added through the add-to-playlist chooser, a repeat add is
 * refused, and the chooser's last entry creates a playlist and adds the track in one step.
 * Everything must come back after a restart.
 */
package com.montysounds.radio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends AppTestBase {
    void click(String label) {
        click(activity.contentContainer, label);
    }

    String screen() {
        return text(activity.contentContainer);
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void name(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Opens the chooser on the Now playing screen and clicks the entry at that index.
     */
    void pick(int item) {
        click("+ Add to playlist");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    void browse() {
        activity.soundsTabButton.performClick();
        waitFor(() -> !activity.catalogueLoading);
        click("Playlists");
    }

    @Test
    public void localPlaylistsAreCreatedFilledSavedAndShown() {
        start();
        waitFor(() -> activity.playbackController.player != null);
        browse();
        assertTrue(screen().contains("No playlists yet."));
        click("+  New playlist");
        // A blank name creates nothing.
        name("  ");
        assertTrue(activity.playlists.isEmpty());
        click("+  New playlist");
        name("Chill");
        assertEquals("Playlist created", toast());
        assertTrue(screen().contains("\nChill  (0)\n"));
        // Row 0 is Beta Lullaby; the now-playing entry opens its screen with the add button.
        activity.trackList.getChildAt(0).performClick();
        activity.nowPlayingButton.performClick();
        click("+ Add to playlist");
        // Existing playlists come first, then the create entry.
        assertArrayEquals(new CharSequence[] {"Chill", "+ CREATE NEW PLAYLIST"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Added to Chill", toast());
        pick(0);
        assertEquals("Already in Chill", toast());
        // With one playlist, index 1 is the create entry.
        pick(1);
        name("Night");
        assertEquals("Playlist created and track added", toast());
        // Restarting proves both playlists and their contents were saved.
        activity.finish();
        start();
        browse();
        // Each count in parentheses is one track.
        assertTrue(screen().contains("\nChill  (1)\nNight  (1)\n"));
        click("Chill");
        assertTrue(screen().startsWith("Chill\n◀  Back\n⤮  Shuffle\n?  Random track\nBeta Lullaby\n"));
    }
}

/*
 * Checks the first screen after start: "3 tracks", a newest-first catalogue with beta at index 0,
 * three list rows, metadata-filled now playing and history, and an enabled play button.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.actions.Track;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void startShowsHomeAndLoadsCatalogueNewestFirst() {
        start();
        assertEquals("3 tracks", activity.trackCountText.getText().toString());
        assertEquals("beta", ((Track) activity.tracks.get(0)).slug);
        assertEquals(3, activity.trackList.getChildCount());
        // History arrives later, so it is awaited, while the catalogue values are asserted right
        // after start.
        waitFor(() -> activity.historyText.getText().toString().contains("Gamma Tune"));
        assertEquals("Beta Lullaby", activity.nowPlayingText.getText().toString());
        assertTrue(activity.playButton.isEnabled());
    }
}

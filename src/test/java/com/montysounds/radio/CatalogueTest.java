/*
 * Checks how the catalogue reaches the home screen: row order, the count text and seeding of the
 * playback queue. It also covers falling back to the copy saved in the files directory, and the
 * failure state when neither the server nor that copy has tracks. The last test calls
 * TrackCatalogue.parseTracks directly on JSON strings.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.actions.Track;
import app.actions.TrackCatalogue;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CatalogueTest extends AppTestBase {
    @Test
    public void catalogueFillsRowsNewestFirstAndSeedsTheQueue() throws Exception {
        // The undated track has an empty date and category. It sorts after both dated ones, and
        // its row shows an empty category line.
        writeCatalogue(track("alpha", "Alpha Song", "2024-01-01", "a.png", "Songs", "English", "Morning"),
                track("undated", "Undated", "", "a.png", "", "English", "Morning"),
                track("beta", "Beta Lullaby", "2024-03-01", "b.png", "Lullabies", "Polish", "Evening"));
        start();
        assertEquals("3 tracks", activity.trackCountText.getText().toString());
        assertEquals("Beta Lullaby\nLullabies\n›\nAlpha Song\nSongs\n›\nUndated\n\n›\n", BrowseTest.text(activity.trackList));
        // The playback queue starts as the same list as the home rows.
        assertEquals(activity.tracks, activity.playbackController.playlist);
    }

    @Test
    public void savedCopyStandsInUntilThereIsNone() throws Exception {
        // The first run leaves a saved copy; with the server then listing no tracks, the count
        // still reads 3.
        start().finish();
        writeCatalogue();
        assertEquals("3 tracks", start().trackCountText.getText().toString());
        activity.finish();
        // Removing both the served file and the saved copy leaves nothing to load.
        new File(dir, "catalogue.json").delete();
        new File(activity.getFilesDir(), "monty_sounds_catalogue.json").delete();
        // Built directly because start() would time out waiting for tracks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !activity.catalogueLoading);
        assertEquals("Catalogue unavailable", activity.trackCountText.getText().toString());
        assertEquals("Unable to load Lumen Tunes catalogue", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.trackList.getChildCount());
    }

    @Test
    public void parseNeedsSuccessAndSkipsEntriesWithoutTitle() throws Exception {
        assertThrows(IllegalStateException.class, () -> TrackCatalogue.parseTracks("{\"success\":false,\"tracks\":[{\"title\":\"T\"}]}"));
        assertThrows(IllegalStateException.class, () -> TrackCatalogue.parseTracks("{\"tracks\":[{\"title\":\"T\"}]}"));
        // The bare 7 is not an object and the blank title is skipped. The rest are trimmed, the
        // blank collection is dropped and the missing category becomes empty.
        ArrayList parsed = TrackCatalogue.parseTracks("{\"success\":true,\"tracks\":[7,{\"slug\":\"x\",\"title\":\"  \"},"
                + "{\"slug\":\" s \",\"title\":\" T \",\"audio_url\":\" u \",\"collections\":[\" \",\" C \"]}]}");
        assertEquals(1, parsed.size());
        Track track = (Track) parsed.get(0);
        assertEquals("s|T|u||[C]", track.slug + "|" + track.title + "|" + track.audioUrl + "|" + track.category + "|" + track.collections);
        // success without a tracks array yields an empty list, not an error.
        assertTrue(TrackCatalogue.parseTracks("{\"success\":true}").isEmpty());
    }
}

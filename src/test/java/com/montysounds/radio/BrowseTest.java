/*
 * Drives the browsing UI behind the Sounds tab. Covered are the side menu in overlayLayer, library
 * sections drilling into grids and track lists with Back, and the error screen and retry. Paging
 * of long lists and the search dialog are tested too. Screens are compared as the text of
 * contentContainer, one line per TextView, so the exact strings also fix the order of headings,
 * buttons and rows.
 */
package com.montysounds.radio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class BrowseTest extends AppTestBase {
    /**
     * The tab can start a catalogue fetch, so later checks wait until it has finished.
     */
    void browse() {
        activity.soundsTabButton.performClick();
        waitFor(() -> !activity.catalogueLoading);
    }

    String screen() {
        return text(activity.contentContainer);
    }

    void click(String label) {
        click(activity.contentContainer, label);
    }

    @Test
    public void soundsTabOpensMenuAndRadioGoesHome() {
        start();
        browse();
        // The menu is reached by position: the first child of the overlay's first child.
        View menu = ((ViewGroup) activity.overlayLayer.getChildAt(0)).getChildAt(0);
        // With nothing played, the menu ends with the EN/PL buttons and a "Not playing" label, and
        // the now-playing entry is disabled.
        assertEquals("LUMEN TUNES\n▥  Library\n⌕  Search\n≡  All Tracks\n◉  Radio\nTV  Connect Account\nEN\nPL\nNot playing\n", text(menu));
        assertFalse(activity.nowPlayingButton.isEnabled());
        assertEquals(View.GONE, activity.radioPanel.getVisibility());
        assertTrue(screen().startsWith("Library\n"));
        activity.radioButton.performClick();
        assertFalse(activity.browsing);
        // Radio tears the overlay down and clears the field.
        assertNull(activity.overlayLayer);
        assertEquals(View.VISIBLE, activity.radioPanel.getVisibility());
        // Leaving browse puts the language buttons back inside the top bar.
        assertEquals(activity.topBar, activity.enButton.getParent().getParent());
        browse();
        assertNotNull(activity.overlayLayer.getParent());
    }

    @Test
    public void menuEntryShowsATrackStartedOnTheHomeScreen() {
        start();
        activity.trackList.getChildAt(0).performClick();
        // Waiting until playback has started lets the menu built next reflect the playing track.
        waitFor(() -> activity.soundsPlayPauseButton.getText().toString().equals("❚❚  Pause"));
        browse();
        assertEquals("♪  Beta Lullaby", activity.nowPlayingButton.getText().toString());
        assertTrue(activity.nowPlayingButton.isEnabled());
        activity.nowPlayingButton.performClick();
        assertTrue(screen().startsWith("Now playing\nBeta Lullaby\n"));
    }

    @Test
    public void librarySectionsOpenGridsDetailsAndBack() {
        start();
        browse();
        assertTrue(screen().contains("Playlists\nCollections\nCategories\nLanguages\nRecently added\nAll tracks\n3 tracks\n"));
        click("Collections");
        click("Morning");
        // Morning holds alpha and gamma, newest first; each row is the title, then "category  •
        // date".
        assertEquals("Morning\n◀  Back\n⤮  Shuffle\n?  Random track\nAlpha Song\nSongs  •  2024-01-01\nGamma Tune\nSongs  •  2023-06-01\n", screen());
        click("◀");
        // Back returns to the Collections grid, listed Evening then Morning.
        assertTrue(screen().startsWith("Collections\n◀  Back\nEvening\nMorning\n"));
        click("◀");
        click("Categories");
        click("Lullabies");
        assertTrue(screen().contains("\nBeta Lullaby\n") && !screen().contains("Alpha"));
        click("◀");
        click("◀");
        click("Languages");
        // This screen alone has a "Choose from" line. Going back from Polish must restore it
        // exactly.
        String languages = "Languages\nChoose from Languages\n◀  Back\nEnglish\nPolish\n";
        assertEquals(languages, screen());
        click("Polish");
        assertTrue(screen().contains("\nBeta Lullaby\n") && screen().contains("\nGamma Tune\n") && !screen().contains("Alpha"));
        click("◀");
        assertEquals(languages, screen());
        click("◀");
        click("Recently added");
        // Newest first: Beta (2024-03), Alpha (2024-01), Gamma (2023-06).
        assertTrue(screen().matches("(?s)Recently added\n◀  Back\n\\?  Random track\nBeta.*Alpha.*Gamma.*"));
    }

    @Test
    public void catalogueErrorRetriesIntoLibraryAndListsPage() throws Exception {
        // 23 tracks dated 2020-01-01 to 2020-01-23, so "Track 22" is the newest.
        String[] many = new String[23];
        for (int i = 0; i < many.length; i++) {
            many[i] = track("t" + i, "Track " + i, String.format("2020-01-%02d", i + 1), "a.png", "Songs", "English", "Morning");
        }
        // Without the file the first fetch fails; the activity is built directly because start()
        // would wait for tracks.
        new File(dir, "catalogue.json").delete();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !activity.catalogueLoading);
        activity.soundsTabButton.performClick();
        // "Loading…" shows at once on click, before the fetch ends.
        assertTrue(screen().startsWith("Loading…\n"));
        waitFor(() -> screen().startsWith("Error\nUnable to load Lumen Tunes catalogue\n↻  Try again\n"));
        // The catalogue is served again before retrying, so the retry succeeds.
        writeCatalogue(many);
        click("↻");
        assertTrue(screen().startsWith("Loading…\n"));
        waitFor(() -> screen().startsWith("Library\n"));
        click("All tracks");
        assertTrue(screen().startsWith("All tracks\n◀  Back\n?  Random track\nTrack 22\n"));
        // Each row's line ends with its date, so n rows split into n+1 pieces: 21 pieces means a
        // first page of 20 rows.
        assertEquals(21, screen().split("Songs  •").length);
        click("More…");
        // 24 pieces means all 23 rows, and no "More…" is left.
        assertEquals(24, screen().split("Songs  •").length);
        assertFalse(screen().contains("More…"));
        // All 23 tracks are in Morning, so a collection list pages the same way.
        activity.libraryButton.performClick();
        click("Collections");
        click("Morning");
        assertEquals(21, screen().split("Songs  •").length);
        click("More…");
        assertEquals(24, screen().split("Songs  •").length);
    }

    /**
     * Types into the latest dialog's EditText, confirms it and idles the looper so the results
     * screen is built before it is read.
     */
    String search(String query) {
        activity.searchButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(query);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return screen();
    }

    @Test
    public void searchMatchesTitleCategoryAndPolishNames() {
        start();
        browse();
        String library = screen();
        // A blank query leaves the library screen as it was.
        assertEquals(library, search("   "));
        // Matching ignores case, while the heading echoes the query as typed. The regex requires
        // Beta Lullaby's row to be the last one: its title, then one subtitle line.
        assertTrue(search("LULLABY").matches("(?s)Search • LULLABY\n.*Beta Lullaby\n[^\n]*\n"));
        // Gamma Tune has no "songs" in its title, so it matches through its category.
        String songs = search("songs");
        assertTrue(songs.contains("Alpha Song\n") && songs.contains("Gamma Tune\n") && !songs.contains("Beta"));
        // No field in the data contains "polski", yet both Polish-language tracks match, so
        // languages match on their Polish name as well.
        String polski = search("polski");
        assertTrue(polski.contains("Beta Lullaby\n") && polski.contains("Gamma Tune\n") && !polski.contains("Alpha"));
        assertTrue(search("zzz").endsWith("No tracks.\n"));
    }
}

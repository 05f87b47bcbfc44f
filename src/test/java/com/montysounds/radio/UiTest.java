/*
 * Robolectric UI tests of MainActivity. They cover switching between Polish and English, which
 * relabels the home screen and the Sounds overlay and carries over to a new activity. They also
 * cover Polish failure texts, privacy and website links that start ACTION_VIEW intents, and D-pad
 * moves on track rows. Finally they check FocusStyleListener's four styles and the focus colours
 * of player, tab and menu buttons.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.actions.FocusStyleListener;
import com.montynetwork.montysoundstv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UiTest extends AppTestBase {
    /**
     * Expects a ColorDrawable background; any other background makes the cast throw.
     */
    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Sends only ACTION_DOWN and returns whether the activity handled the key.
     */
    boolean key(int code) {
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void languageSwitchRelabelsHomeAndOverlayAndIsRemembered() {
        start();
        activity.plButton.performClick();
        assertEquals("♫  Dźwięki", text(activity.soundsTabButton));
        assertEquals("Utwory: 3", text(activity.trackCountText));
        assertEquals("Polityka prywatności", text(activity.privacyLink));
        // The selected language button shows 0xFF3A4A66 and the other shows 0xFF262C38.
        assertEquals(0xFF3A4A66, colour(activity.plButton));
        assertEquals(0xFF262C38, colour(activity.enButton));
        // Opens the Sounds overlay so its library button can be checked in both languages.
        activity.soundsTabButton.performClick();
        assertEquals("▥  Biblioteka", text(activity.libraryButton));
        activity.enButton.performClick();
        assertEquals("▥  Library", text(activity.libraryButton));
        assertEquals("TV  Connect Account", text(activity.accountButton));
        assertEquals("♫  Sounds", text(activity.soundsTabButton));
        activity.plButton.performClick();
        assertEquals("TV  Połącz konto", text(activity.accountButton));
        activity.radioButton.performClick();
        // A freshly built activity still shows Polish, so the language choice outlives the
        // activity. It is destroyed right after the check.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Strona WWW", text(again.get().websiteLink));
        again.destroy();
        activity.enButton.performClick();
        assertEquals("Website", text(activity.websiteLink));
        assertTrue(activity.enButton.requestFocus());
        // Focus overrides the selected colour with 0xFFE08A1E; once focus leaves, the selected
        // 0xFF3A4A66 returns.
        assertEquals(0xFFE08A1E, colour(activity.enButton));
        activity.plButton.requestFocus();
        assertEquals(0xFF3A4A66, colour(activity.enButton));
    }

    @Test
    public void polishModeGivesPolishResourceTextsAndAFailedCatalogueStaysUnavailable() {
        // Both the stream and the catalogue are made to fail before the activity is built.
        System.setProperty("tv.stream.url", base + "/media/none.mp3");
        new java.io.File(dir, "catalogue.json").delete();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !activity.catalogueLoading && activity.playButton.isEnabled());
        assertEquals("Catalogue unavailable", text(activity.trackCountText));
        activity.plButton.performClick();
        // Texts already on screen, including failure messages, are relabelled when the language
        // changes.
        assertEquals("Katalog niedostępny", text(activity.trackCountText));
        activity.playButton.performClick();
        waitFor(() -> text(activity.statusText).equals("Nie można się połączyć"));
        assertEquals("Spróbuj ponownie", text(activity.playButton));
        activity.enButton.performClick();
        assertEquals("Unable to connect", text(activity.statusText));
        assertEquals("Catalogue unavailable", text(activity.trackCountText));
    }

    @Test
    public void privacyAndWebsiteLinksOpenViewIntents() {
        start();
        activity.privacyLink.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://lumentunes.example/privacy-policy/", intent.getDataString());
        activity.websiteLink.performClick();
        assertEquals("https://www.lumentunes.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void dpadOnATrackRowMovesFocusAndSelectPlaysIt() {
        start();
        assertTrue(activity.playButton.hasFocus());
        // Row index 1 holds alpha, because the newest-first catalogue puts beta at index 0.
        View row = activity.trackList.getChildAt(1);
        TextView icon = row.findViewById(R.id.tvTrackPlayIcon);
        assertTrue(row.requestFocus());
        assertEquals("▶", text(icon));
        String art = base + "/media/a.png";
        // Focusing a row sets the artwork URL as the tag at once. The bitmap, 40 pixels wide,
        // arrives later and so is awaited.
        assertEquals(art, activity.soundsArtwork.getTag());
        waitFor(() -> ((BitmapDrawable) activity.soundsArtwork.getDrawable()).getBitmap().getWidth() == 40);
        assertTrue(key(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(activity.soundsPlayPauseButton.hasFocus());
        // Once focus leaves the row, its icon changes from ▶ to ›.
        assertEquals("›", text(icon));
        row.requestFocus();
        assertTrue(key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.soundsTabButton.hasFocus());
        row.requestFocus();
        // DPAD_CENTER on the alpha row makes alpha the current track.
        assertTrue(key(KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals("alpha", activity.playbackController.currentTrack.slug);
    }

    @Test
    public void focusStylesSetColourScaleAndSelection() {
        start();
        // One entry per style: style 0 focuses to 0xFF555A66 at scale 1.03 and unfocuses to 0.
        // Only style 1 keeps a colour, 0xFF292D35, when unfocused. Only style 2 scales to 1.045
        // and sets selected.
        int[] focused = {0xFF555A66, 0xFF5A4A37, 0xFF343842, 0xFF3B342B};
        int[] unfocused = {0, 0xFF292D35, 0, 0};
        float[] scale = {1.03f, 1f, 1.045f, 1f};
        for (int style = 0; style < 4; style++) {
            View view = new View(activity);
            // The view is attached to topBar, and the listener is called directly rather than
            // through real focus changes.
            activity.topBar.addView(view);
            FocusStyleListener listener = new FocusStyleListener(style);
            listener.onFocusChange(view, true);
            // Colour and scale are read only after advance(200), so they must have settled by
            // then.
            advance(200);
            assertEquals(focused[style], colour(view));
            assertEquals(scale[style], view.getScaleX(), 0.001f);
            assertEquals(style == 2, view.isSelected());
            listener.onFocusChange(view, false);
            advance(200);
            assertEquals(unfocused[style], colour(view));
            assertEquals(1f, view.getScaleY(), 0.001f);
            assertFalse(view.isSelected());
        }
    }

    @Test
    public void buttonFocusStylesPlayerTabAndMenuButtons() {
        start();
        // The focused play button is 0xFFE08A1E and turns 0xFF2E3440 once focus moves. An
        // unfocused Sounds tab is 0xFF262C38, while the unfocused Radio tab shows 0xFF3A4A66.
        assertEquals(0xFFE08A1E, colour(activity.playButton));
        activity.soundsTabButton.requestFocus();
        assertEquals(0xFF2E3440, colour(activity.playButton));
        assertEquals(0xFFE08A1E, colour(activity.soundsTabButton));
        activity.radioTabButton.requestFocus();
        assertEquals(0xFF262C38, colour(activity.soundsTabButton));
        activity.playButton.requestFocus();
        assertEquals(0xFF3A4A66, colour(activity.radioTabButton));
        // The search and All Tracks buttons belong to the Sounds overlay, so it is opened first.
        activity.soundsTabButton.performClick();
        activity.searchButton.requestFocus();
        assertEquals(0xFFE08A1E, colour(activity.searchButton));
        activity.allTracksButton.requestFocus();
        assertEquals(0xFF262C38, colour(activity.searchButton));
    }
}

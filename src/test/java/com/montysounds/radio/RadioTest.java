/*
 * Robolectric tests of MainActivity's radio screen, built on AppTestBase's start, waitFor,
 * advance, write, base and dir. The helpers read the status text and the play button label.
 * connect starts the app, waits for the play button to become enabled, checks that it is idle,
 * then clicks it. The tests follow the play button through Live, Ready to listen and Unable to
 * connect. They also follow metadata into now playing, history and artwork, including what shows
 * when the metadata file is missing and when it later reappears.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.montynetwork.montysoundstv.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RadioTest extends AppTestBase {
    String status() {
        return activity.statusText.getText().toString();
    }

    String label() {
        return activity.playButton.getText().toString();
    }

    /**
     * Every test that calls connect starts playback from the idle "Ready to listen" state, because
     * the assertion fails otherwise.
     */
    void connect() {
        start();
        waitFor(() -> activity.playButton.isEnabled());
        assertEquals("Ready to listen", status());
        activity.playButton.performClick();
    }

    @Test
    public void workHandedOnAfterTheAppClosesIsDropped() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        // Waiting until catalogueLoading is false makes the destroy below happen only after the
        // catalogue load has finished.
        waitFor(() -> !activity.catalogueLoading);
        // The activity is destroyed before the metadata task runs, so that task runs against a
        // closed app.
        app.destroy();
        // A metadata fetch that ends after the app closed: it draws its result and re-posts itself.
        new androidx.lifecycle.y_2(13, activity.metadataTask).run();
        // No assertion follows: the test passes as long as running the late task and advancing
        // 30000 afterwards throw nothing.
        advance(30000);
    }

    @Test
    public void playButtonPlaysAndPausesTheLiveStream() {
        connect();
        waitFor(() -> status().equals("Live"));
        assertEquals("❚❚  Pause", label());
        activity.playButton.performClick();
        waitFor(() -> status().equals("Ready to listen"));
        assertEquals("▶  Listen", label());
    }

    @Test
    public void unreachableStreamOffersTryAgainThatReconnects() throws Exception {
        // Points the stream at a file that write creates only later, so the first connect fails
        // and the retry can succeed.
        System.setProperty("tv.stream.url", base + "/media/later.mp3");
        connect();
        waitFor(() -> status().equals("Unable to connect"));
        assertEquals("Try again", label());
        write("media/later.mp3", new byte[] {1, 2, 3});
        activity.playButton.performClick();
        waitFor(() -> status().equals("Live"));
    }

    String history() {
        return activity.historyText.getText().toString();
    }

    /** The radio artwork shows the downloaded artwork of url. */
    boolean artworkOf(String url) {
        // Compares by identity: the bitmap cached for base + "/media/" + url must be the very
        // object drawn in radioArtwork. The result is false when nothing is cached or the drawable
        // is not a BitmapDrawable.
        Object bitmap = activity.bitmapCache.get(base + "/media/" + url);
        return bitmap != null && activity.radioArtwork.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.radioArtwork.getDrawable()).getBitmap() == bitmap;
    }

    @Test
    public void metadataFillsNowPlayingHistoryAndArtwork() {
        start();
        waitFor(() -> !history().isEmpty() && artworkOf("b.png"));
        assertEquals("Beta Lullaby", activity.nowPlayingText.getText().toString());
        // Each history entry gets a bullet and two spaces as a prefix, and entries are joined by
        // newlines.
        assertEquals("•  Alpha Song\n•  Gamma Tune", history());
    }

    @Test
    public void missingMetadataShowsFallbackUntilTheNextRefresh() throws Exception {
        new File(dir, "metadata.json").delete();
        start();
        waitFor(() -> history().equals("History unavailable"));
        assertEquals("Live web radio", activity.nowPlayingText.getText().toString());
        // With no metadata, the artwork falls back to the monty_icon drawable resource.
        assertEquals(R.drawable.monty_icon, shadowOf(activity.radioArtwork.getDrawable()).getCreatedFromResId());
        write("metadata.json", "{\"nowplaying\":\"Now: Gamma Tune\",\"trackhistory\":[\"A\",\"B\",\"C\",\"D\",\" \",\"F\"]}".getBytes(StandardCharsets.UTF_8));
        advance(30000);
        // Of the six entries written, only A to D appear; neither the blank entry nor F is shown.
        // The artwork switches to a.png.
        waitFor(() -> history().equals("•  A\n•  B\n•  C\n•  D") && artworkOf("a.png"));
        assertEquals("Now: Gamma Tune", activity.nowPlayingText.getText().toString());
    }
}

package com.montysounds.radio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * Starts the stand-in server on 127.0.0.1 with a small catalogue (three tracks, artwork and a
 * stream file), points the app's settings at it, and gives tests MainActivity plus helpers to
 * wait for the UI thread and background work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class AppTestBase {
    protected File dir;
    protected StandInServer server;
    protected String base;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // A new directory per test keeps one test's rewritten files out of the next.
        dir = Files.createTempDirectory("app-test").toFile();
        new File(dir, "media").mkdirs();
        // b.png at 1600×1000 is large enough that ArtworkTest sees it cached at 400×250, while
        // a.png stays 40 px wide.
        write("media/a.png", png(40, 30));
        write("media/b.png", png(1600, 1000));
        write("media/stream.mp3", "ID3 stand-in stream bytes".getBytes(StandardCharsets.UTF_8));
        // The port actually bound is read back through port() to build every URL below.
        server = StandInServer.start(0, new File(dir, "catalogue.json"), new File(dir, "metadata.json"), new File(dir, "media"));
        server.setPollInterval(0);
        base = "http://127.0.0.1:" + server.port();
        // These must be set before the activity is built so that its fetches reach this server.
        System.setProperty("tv.catalogue.url", base + "/catalogue.json.php");
        System.setProperty("tv.metadata.url", base + "/json/stream/tunewavelive");
        System.setProperty("tv.account.url", base + "/functions/v1/tv-account");
        System.setProperty("tv.stream.url", base + "/media/stream.mp3");
        // The dates give a newest-first order of beta, alpha, gamma. Only beta is
        // Evening/Lullabies, and both beta and gamma are Polish, which the browse and search tests
        // rely on.
        writeCatalogue(track("alpha", "Alpha Song", "2024-01-01", "a.png", "Songs", "English", "Morning"),
                track("beta", "Beta Lullaby", "2024-03-01", "b.png", "Lullabies", "Polish", "Evening"),
                track("gamma", "Gamma Tune", "2023-06-01", "a.png", "Songs", "Polish", "Morning"));
        write("metadata.json", "{\"nowplaying\":\"Beta Lullaby\",\"trackhistory\":[\"Alpha Song\",\" \",\"Gamma Tune\"]}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        // Stays null when a test never built an activity.
        if (activity != null) {
            activity.finish();
        }
        server.stop();
    }

    /**
     * Plain concatenation with no escaping, so arguments must not contain quotes or backslashes.
     * base must already be set, so call this only after startServer. Every track streams
     * stream.mp3, and PlaybackTest swaps that name with replace to make a dead stream.
     */
    protected String track(String slug, String title, String date, String art, String category, String language, String collection) {
        return "{\"slug\":\"" + slug + "\",\"title\":\"" + title + "\",\"release_date\":\"" + date + "\",\"release_date_display\":\"" + date
                + "\",\"artwork_url\":\"" + base + "/media/" + art + "\",\"audio_url\":\"" + base + "/media/stream.mp3\",\"language\":\"" + language
                + "\",\"category\":\"" + category + "\",\"collections\":[\"" + collection + "\"]}";
    }

    /**
     * With no arguments this writes an empty tracks array that still reports success.
     */
    protected void writeCatalogue(String... tracks) throws Exception {
        write("catalogue.json", ("{\"success\":true,\"tracks\":[" + String.join(",", tracks) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    protected void write(String name, byte[] bytes) throws Exception {
        Files.write(new File(dir, name).toPath(), bytes);
    }

    /**
     * Only the dimensions matter; the pixels are left at their initial black.
     */
    protected static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The text of every TextView under v, each followed by a newline. */
    protected static String text(View v) {
        // Buttons are TextViews, so their labels show up too, which is why screens contain lines
        // such as "◀  Back".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // The instanceof test in the loop condition makes a leaf that is not a TextView yield an
        // empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks the first button under v whose label starts with label. */
    protected static void click(View v, String label) {
        // The label is the failure message, so a missing button is named in the report.
        View found = find(v, label);
        assertNotNull(label, found);
        found.performClick();
    }

    /**
     * Pre-order, depth-first search over Buttons only. The prefix match lets tests pass just an
     * icon such as "◀" or "↻".
     */
    protected static View find(View v, String label) {
        if (v instanceof Button && ((Button) v).getText().toString().startsWith(label)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts MainActivity and waits until the catalogue is on screen. */
    protected MainActivity start() {
        // setup() runs the activity through its lifecycle up to resumed. It is stored in the field
        // so that stopServer finishes it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Needs at least one track, so tests that expect an empty or failed catalogue build the
        // activity themselves instead.
        waitFor(() -> !activity.catalogueLoading && activity.tracks.size() > 0);
        return activity;
    }

    /** Runs the UI thread until the condition holds, for up to 10 s of real time. */
    protected void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time because background threads run in real time while the
        // main looper only runs when idled here.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs everything due on the main looper, including results that background threads
            // posted back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives background threads time to make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last evaluation after the deadline, so a timeout fails with this message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Moves the UI thread's clock on, running what was posted with a delay. */
    protected void advance(long millis) {
        // Moves only the looper's clock; unlike waitFor, it gives background threads no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

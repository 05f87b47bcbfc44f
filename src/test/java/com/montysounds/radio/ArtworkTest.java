/*
 * Covers artwork handling. The now-playing view downsamples a large image, caches it and saves it.
 * ImageLoader tries a saved file, then a URL, then a fallback URL. BackgroundJob applies a bitmap
 * to soundsArtwork only when the view's tag matches. PlaybackController embeds saved artwork in
 * media items. Results are read straight from activity fields and from files the app writes, and
 * are compared with the PNGs AppTestBase serves.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.actions.ArtworkFiles;
import app.actions.BackgroundJob;
import app.actions.ImageLoader;
import app.actions.PlaybackController;
import app.actions.Track;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// LEGACY: it decodes real image sizes too, while NATIVE's BitmapFactory.decodeFile (which the app
// uses for saved artwork) needs --add-opens java.base/java.io=ALL-UNNAMED, which the build does not pass.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ArtworkTest extends AppTestBase {
    /**
     * Returns 0 until a bitmap is set, so waitFor can poll on a width.
     */
    static int width(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Children are searched before the view itself; the first ImageView in child order wins.
     */
    static ImageView image(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ImageView ? (ImageView) view : null;
    }

    Bitmap cached(String url) {
        return (Bitmap) activity.bitmapCache.get(url);
    }

    byte[] media(String name) throws Exception {
        return Files.readAllBytes(new File(dir, "media/" + name).toPath());
    }

    /**
     * The artwork URL may be empty to force use of a saved file, and the stream is the served
     * stream.mp3.
     */
    Track track(String slug, String art) {
        return new Track(slug, "Delta", "", "", art, base + "/media/stream.mp3", "", "", new ArrayList());
    }

    @Test
    public void nowPlayingArtworkIsDownsampledCachedAndSaved() throws Exception {
        // The radio plays no catalogue track, so its artwork does not load b.png at the same time.
        write("metadata.json", "{\"nowplaying\":\"Station ident\",\"trackhistory\":[]}".getBytes("UTF-8"));
        start();
        // Index 0 is beta, the newest track, which is also the first row clicked below.
        Track beta = (Track) activity.tracks.get(0);
        activity.trackList.getChildAt(0).performClick();
        activity.soundsTabButton.performClick();
        waitFor(() -> !activity.catalogueLoading);
        activity.nowPlayingButton.performClick();
        ImageView artwork = image(activity.contentContainer);
        // 1600×1000 scaled by a factor of 4 gives 400×250, which the next two checks confirm.
        waitFor(() -> width(artwork) == 400);
        // assertSame proves the view shows the cached instance itself, not a second decode.
        assertSame(cached(beta.artworkUrl), ((BitmapDrawable) artwork.getDrawable()).getBitmap());
        assertEquals(250, cached(beta.artworkUrl).getHeight());
        waitFor(() -> ArtworkFiles.artworkFile(activity, beta) != null);
        // The saved file is the downloaded bytes unchanged, not a re-encoded bitmap.
        assertArrayEquals(media("b.png"), Files.readAllBytes(ArtworkFiles.artworkFile(activity, beta).toPath()));
    }

    @Test
    public void imageLoaderTakesTheSavedFileThenTheUrlThenTheFallback() throws Exception {
        start();
        // Each load uses a URL not seen before, because results are read back by the URL they are
        // cached under.
        String small = base + "/media/a.png", big = base + "/media/b.png?loader", missing = base + "/media/none.png";
        File file = new File(activity.getFilesDir(), "x.artwork");
        Files.write(file.toPath(), media("a.png"));
        // The saved file wins: its a.png gives width 40, although the URL names b.png.
        new ImageLoader(activity, file, big, null, big).run();
        assertEquals(40, cached(big).getWidth());
        Files.write(file.toPath(), media("b.png"));
        // The file now holds b.png, so the result is downsampled from 1600 to 400 wide.
        new ImageLoader(activity, file, big + "2", null, big).run();
        assertEquals(400, cached(big + "2").getWidth());
        file.delete();
        // With no file and a missing image, the fallback a.png is used. It is cached under the
        // requested URL and its bytes are written to the file.
        new ImageLoader(activity, file, missing, null, small).run();
        assertEquals(40, cached(missing).getWidth());
        assertArrayEquals(media("a.png"), Files.readAllBytes(file.toPath()));
        file.delete();
        // Every source fails, so nothing is cached and no file is created.
        new ImageLoader(activity, file, missing + "?2", null, missing).run();
        assertNull(cached(missing + "?2"));
        assertFalse(file.exists());
    }

    @Test
    public void soundsArtworkTakesOnlyTheBitmapForItsCurrentTag() {
        start();
        String small = base + "/media/a.png";
        // The tag names the URL being loaded; a result whose URL differs from the current tag must
        // not be shown.
        activity.soundsArtwork.setTag(small);
        new BackgroundJob(activity, small, 2).run();
        waitFor(() -> width(activity.soundsArtwork) == 40);
        activity.soundsArtwork.setTag("later");
        new BackgroundJob(activity, base + "/media/b.png", 2).run();
        // BackgroundJob ran synchronously, so running the posted work is enough; the view keeps
        // the 40-wide bitmap.
        advance(100);
        assertEquals(40, width(activity.soundsArtwork));
    }

    @Test
    public void mediaItemEmbedsSavedArtworkScaledToFit384ElseTheUrl() throws Exception {
        start();
        // Saved artwork is looked up here as the slug plus ".artwork", as the files for "big" and
        // "small" show.
        File folder = new File(activity.getExternalFilesDir(null), "monty_sounds_offline_artwork");
        folder.mkdirs();
        Files.write(new File(folder, "big.artwork").toPath(), media("b.png"));
        Files.write(new File(folder, "small.artwork").toPath(), media("a.png"));
        PlaybackController controller = activity.playbackController;
        // b.png's 1600×1000 fitted into 384 scales by 384/1600 = 0.24, giving 384×240.
        h1.o0_2 big = controller.buildMediaItem(track("big", "")).e;
        Bitmap art = BitmapFactory.decodeByteArray(big.c, 0, big.c.length);
        assertEquals(384, art.getWidth());
        assertEquals(240, art.getHeight());
        assertEquals(3, (int) big.d);
        byte[] small = controller.buildMediaItem(track("small", "")).e.c;
        // a.png at 40 px wide is left as it is, not scaled up.
        assertEquals(40, BitmapFactory.decodeByteArray(small, 0, small.length).getWidth());
        // A blank slug finds no saved file, so no bytes are embedded and the artwork URL is
        // carried instead.
        h1.l0_2 item = controller.buildMediaItem(track(" ", base + "/media/a.png"));
        assertNull(item.e.c);
        assertEquals(Uri.parse(base + "/media/a.png"), item.e.e);
        // With a blank slug, the id is the hex hashCode of "title|audioUrl".
        assertEquals("monty-track-" + Integer.toHexString(("Delta|" + base + "/media/stream.mp3").hashCode()), item.a);
        // The slug is trimmed before the "monty-track-" prefix is added.
        assertEquals("monty-track-big", PlaybackController.trackId(track(" big ", "")));
    }
}

/*
 * Keeps the app's track list and turns tracks into media items for the player, with a session
 * object built against SoundsPlaybackService in the constructor. setPlaylist fills playlist and
 * trackMap, keyed by trackId, and both setPlaylist and playTrack go through buildMediaItems, which
 * calls buildMediaItem once per track. PlaybackEventListener reads and writes the released,
 * playWhenReady, loading and currentTrack fields and uses trackMap to turn the player's item id
 * back into a Track. playTrack does nothing while player is null or released is set.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import c5.w1_2;

import com.montysounds.radio.MainActivity;
import com.montysounds.radio.SoundsPlaybackService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import q3.u4_2;

public final class PlaybackController {
    public final Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PlayHistoryHelper callbacks;
    public q3.z_2 player;
    /**
     * Tracks in queue order; setPlaylist drops null entries, so every element is a non-null Track.
     */
    public final ArrayList playlist = new ArrayList();
    /**
     * Maps trackId(track) to its Track so that an item id from the player can be turned back into
     * a Track; it is cleared and refilled together with playlist.
     */
    public final HashMap trackMap = new HashMap();
    public Track currentTrack;
    public Track queuedTrack;
    public b1.e progressTracker;
    public boolean released = false;
    public boolean ready = false;
    public boolean playWhenReady = false;
    public boolean loading = false;
    /**
     * Fixed at 100; playTrack divides it by 100, so the player always gets 1.0.
     */
    public final int volume = 100;
    public final PlaybackEventListener listener = new PlaybackEventListener(this);
    public q3.a0_2 playerEventHandler;

    public PlaybackController(MainActivity activity, PlayHistoryHelper callbacks) {
        Context appContext = activity.getApplicationContext();
        this.context = appContext;
        this.callbacks = callbacks;

        u4_2 token = new u4_2(
                appContext,
                new ComponentName(appContext, SoundsPlaybackService.class));
        Bundle connectionHints = Bundle.EMPTY;
        v4.f_2 sessionOption = new v4.f_2(25);

        // The session is driven on its own looper
        Looper playbackLooper = k1.o0_2.s();
        q3.a0_2 eventQueue = new q3.a0_2(playbackLooper);

        r3.l0_2 drm = null;
        // The extra object is built only when this check on the token passes; otherwise null is
        // passed to the session constructor.
        if (token.a.d()) {
            a3.f0_2 vendor = new a3.f0_2(appContext, 6);
            n1.j downloadHelper = new n1.j(vendor);
            drm = new r3.l0_2(29, downloadHelper);
        }

        q3.z_2 session = new q3.z_2(appContext, token, connectionHints, sessionOption, playbackLooper, eventQueue, drm);
        k1.o0_2.L(new Handler(playbackLooper), new q3.w_2(eventQueue, session, 0));

        this.playerEventHandler = eventQueue;

        eventQueue.a(new androidx.lifecycle.y_2(14, this), i1.h_2.Q(appContext));
    }

    /**
     * Null-safe trim: null gives "", and "  a " gives "a".
     */
    public static String nonNullTrim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Media item id. A null track gives the bare prefix, and id " 42 " gives "monty-track-42". A
     * blank id falls back to a hash of "title|audioUrl", so id-less tracks with the same title
     * and URL share one id.
     */
    public static String trackId(Track track) {
        if (track == null) {
            return "monty-track";
        }
        String id = nonNullTrim(track.slug);
        if (!id.isEmpty()) {
            return "monty-track-" + id;
        }
        // Example: title "Rain" with a null audio URL gives the seed "Rain|"; a null title and a
        // null URL give "|".
        String seed = nonNullTrim(track.title) + "|" + nonNullTrim(track.audioUrl);
        return "monty-track-" + Integer.toHexString(seed.hashCode());
    }

    /**
     * Returns null when the track is null or its trimmed audioUrl is empty, so callers must skip
     * null results. Otherwise it builds title metadata, artwork and a URI entry, all under the id
     * from trackId.
     */
    public final h1.l0_2 buildMediaItem(Track track) {
        String url;
        // url is assigned inside the condition, and only once track is known to be non-null.
        if (track == null || (url = nonNullTrim(track.audioUrl)).isEmpty()) {
            return null;
        }
        h1.n0_2 metadata = new h1.n0_2();
        metadata.a = track.title.trim();
        metadata.b = "Kestrel";
        byte[] art = null;
        try {
            // Embed local artwork, scaled down and re-encoded as JPEG
            File artworkFile = ArtworkFiles.artworkFile(this.context, track);
            // Decoded only when the file exists and is non-empty; otherwise art stays null and the
            // artworkUrl branch below is used.
            if (artworkFile != null && artworkFile.exists() && artworkFile.length() > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(artworkFile.getAbsolutePath());
                if (bitmap != null) {
                    Bitmap sourceBitmap = bitmap;
                    int MAX_EMBEDDED_ARTWORK_SIZE = 384;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Bitmap scaledBitmap;
                    // Images no larger than 384 px on both sides are used as they are.
                    if (width <= MAX_EMBEDDED_ARTWORK_SIZE && height <= MAX_EMBEDDED_ARTWORK_SIZE) {
                        scaledBitmap = sourceBitmap;
                    } else {
                        // The smaller ratio makes both sides fit within 384 with the aspect ratio
                        // kept: 1000x500 gives min(0.384, 0.768) = 0.384, which scales to 384x192.
                        float ratio = Math.min(MAX_EMBEDDED_ARTWORK_SIZE / (float) width, MAX_EMBEDDED_ARTWORK_SIZE / (float) height);
                        // Math.max keeps each side at least 1 px: 4000x2 gives a ratio of 0.096
                        // and a height of round(0.192) = 0, which becomes 1.
                        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
                    }
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                    // The scaled copy is recycled only if one was made, because without scaling it
                    // is the same object as the source recycled next.
                    if (scaledBitmap != sourceBitmap) {
                        scaledBitmap.recycle();
                    }
                    sourceBitmap.recycle();
                    byte[] encodedArt = output.toByteArray();
                    // An empty encoding counts as no artwork.
                    art = encodedArt.length == 0 ? null : encodedArt;
                }
            }
        } catch (Exception e) {
            // Any failure while reading or encoding drops embedded artwork, so the URL fallback is
            // used instead of the whole item failing.
            art = null;
        }
        // Embedded bytes take precedence; artworkUrl is used only when none were produced.
        if (art != null && art.length > 0) {
            metadata.b(art, 3);
        } else {
            String artworkUrl = nonNullTrim(track.artworkUrl);
            if (!artworkUrl.isEmpty()) {
                metadata.n = Uri.parse(artworkUrl);
            }
        }
        h1.o0_2 metadataHolder = new h1.o0_2(metadata);
        List emptyTags = Collections.EMPTY_LIST;
        w1_2 emptyTagList = w1_2.n;
        h1.z_2 streamMediaItem = new h1.z_2();
        h1.c0_2 mediaLicense = new h1.c0_2();

        i1.h_2.r(mediaLicense.b == null || mediaLicense.a != null);
        h1.b0_2 singleItem = new h1.b0_2(streamMediaItem);
        h1.g0_2 songItem = null;
        Uri uri = Uri.parse(url);
        if (uri != null) {
            songItem = new h1.g0_2(uri, null, mediaLicense.a != null ? new h1.d0_2(mediaLicense) : null, null, emptyTags, null, emptyTagList, -9223372036854775807L);
        }
        h1.e0_2 metadataBuilder = new h1.e0_2();
        h1.f0_2 mediaItem = new h1.f0_2(metadataBuilder);
        h1.h0 playlistMetadata = h1.h0.d;
        return new h1.l0_2(trackId(track), singleItem, songItem, mediaItem, metadataHolder, playlistMetadata);
    }

    /** Builds items for the whole playlist; the given track is put first if it is not in the playlist. */
    public final ArrayList<h1.l0_2> buildMediaItems(Track currentTrack) {
        ArrayList<h1.l0_2> mediaItems = new ArrayList<>();
        boolean replacedCurrent = false;
        int playlistSize = this.playlist.size();
        for (int index = 0; index < playlistSize; ++index) {
            // Tracks without an audio URL produce null and are skipped, so the result can be
            // shorter than playlist.
            h1.l0_2 builtItem = buildMediaItem((Track) this.playlist.get(index));
            if (builtItem == null) {
                continue;
            }
            mediaItems.add(builtItem);
            // This only records whether the requested track was found; its position in the list is
            // left as it is.
            if (trackId(currentTrack).equals(builtItem.a)) {
                replacedCurrent = true;
            }
        }
        // Example: playlist [A, B] with current C not in it gives [C, A, B]; current B gives [A,
        // B]. If C has no audio URL, [A, B] is returned.
        if (!replacedCurrent) {
            h1.l0_2 currentItem = buildMediaItem(currentTrack);
            if (currentItem != null) {
                mediaItems.add(0, currentItem);
            }
        }
        return mediaItems;
    }

    /**
     * The parameter shadows the field of the same name, and the field is not changed here. An
     * empty queue reports a connect error and returns before any player call.
     */
    public final void playTrack(Track track, boolean playWhenReady) {
        if (player == null || track == null || released) {
            return;
        }
        ArrayList<h1.l0_2> mediaItems = buildMediaItems(track);
        if (mediaItems.isEmpty()) {
            if (callbacks != null) {
                callbacks.showConnectError();
            }
            return;
        }
        String selectedId = trackId(track);
        // Defaults to 0, which is where buildMediaItems puts a track that is missing from the
        // playlist.
        int startIndex = 0;
        for (int index = 0; index < mediaItems.size(); ++index) {
            if (selectedId.equals(mediaItems.get(index).a)) {
                startIndex = index;
                break;
            }
        }
        player.i(mediaItems, startIndex, 0L);
        int STATE_BUFFERING = 2;
        player.a0(STATE_BUFFERING);
        // With volume fixed at 100, this passes 1.0.
        player.E0(volume / 100f);
        player.d();
        if (playWhenReady) {
            // R() is called only when the caller asked for immediate playback; otherwise the queue
            // is set up and left waiting.
            player.R();
        }
    }

    /** Replaces the playlist and, if something is loaded, rebuilds the queue at the same position. */
    public final void setPlaylist(ArrayList tracks) {
        playlist.clear();
        // Both are cleared together, so trackMap never keeps tracks from the old list.
        trackMap.clear();
        if (tracks != null) {
            for (Object track : tracks) {
                Track trackItem = (Track) track;
                if (trackItem == null) {
                    continue;
                }
                playlist.add(trackItem);
                // Tracks with the same trackId collide: the later one wins in trackMap, while both
                // stay in playlist.
                trackMap.put(trackId(trackItem), trackItem);
            }
        }
        // Runs before the early returns below, so currentTrack is refreshed from the new map even
        // when no rebuild happens.
        updateCurrentTrack();
        if (player == null || player.m0().o() == 0) {
            return;
        }
        if (playlist.isEmpty() || released) {
            return;
        }
        h1.l0_2 current = player.L0();
        if (current == null) {
            return;
        }
        String currentId = current.a;
        Track currentTrack = (Track) trackMap.get(currentId);
        // Stops if the playing item is not in the new list, leaving the player's queue as it was.
        if (currentTrack == null) {
            return;
        }
        ArrayList<h1.l0_2> mediaItems = buildMediaItems(currentTrack);
        if (mediaItems.isEmpty()) {
            return;
        }
        int startIndex = -1;
        for (int index = 0; index < mediaItems.size(); ++index) {
            if (currentId.equals(mediaItems.get(index).a)) {
                startIndex = index;
                break;
            }
        }
        // -1 remains when the playing track produced no item, for example when its audio URL is
        // blank.
        if (startIndex < 0) {
            return;
        }
        // The offset, floored at 0, and the K() result are read before the queue calls below. The
        // rebuilt queue then starts at the same item and offset, and R() is called again only if
        // K() was true.
        long elapsed = Math.max(0L, player.I0());
        boolean shouldResume = player.K();
        player.i(mediaItems, startIndex, elapsed);
        int STATE_BUFFERING = 2;
        player.a0(STATE_BUFFERING);
        player.d();
        if (shouldResume) {
            player.R();
        }
    }

    /**
     * Sets currentTrack from the player's current item through trackMap. It leaves currentTrack
     * unchanged when there is no player, no current item, or the id is not in the map.
     */
    public final void updateCurrentTrack() {
        if (player == null) {
            return;
        }
        h1.l0_2 current = player.L0();
        if (current == null) {
            return;
        }
        Track track = (Track) trackMap.get(current.a);
        if (track != null) {
            currentTrack = track;
        }
    }
}

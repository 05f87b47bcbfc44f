// Stand-in for the media session library's media controller. The media engine is not rebuilt: it
// keeps the queue of h1.l0_2 items, the current index and position, playWhenReady, the playback
// state (1 idle, 2 buffering, 3 ready, 4 ended) and the volume, and tells its listeners
// (player.PlayerListener and h1.a1_2) of each change on the main looper. Preparing checks that the
// current item's stream address answers a small HTTP GET (off the main thread): reachable -> ready,
// unreachable -> an h1.v0_2 error and idle. It plays no sound.
package q3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerListener;

public class z_2 implements h1.c1_2 {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    /** Reason given to U when the queue is replaced. */
    public static final int REASON_PLAYLIST_CHANGED = 3;

    private static final int TIMEOUT_MS = 8000;
    private static final int PROBE_BYTES = 16;

    /** The remote session handle; connected by q3.w_2. */
    public final y_2 c;

    private final Context context;
    private final u4_2 token;
    private final Bundle connectionHints;
    private final v4.f_2 option;
    private final Looper applicationLooper;
    private final a0_2 future;
    private final r3.l0_2 bitmapLoader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    // Guarded by this.
    private final ArrayList<h1.l0_2> queue = new ArrayList<>();
    private int index = -1;
    private long positionMs;
    private long playingSinceMs = -1L;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private float volume = 1f;
    private int generation;
    private boolean checking;

    public z_2(Context context, u4_2 token, Bundle connectionHints, v4.f_2 option, Looper applicationLooper,
            a0_2 future, r3.l0_2 bitmapLoader) {
        this.context = context;
        this.token = token;
        this.connectionHints = connectionHints;
        this.option = option;
        this.applicationLooper = applicationLooper;
        this.future = future;
        this.bitmapLoader = bitmapLoader;
        this.c = new y_2();
    }

    // ---- listeners -------------------------------------------------------------------------

    /** Accepts a player.PlayerListener and/or an h1.a1_2. */
    public void addListener(Object listener) {
        if (!(listener instanceof PlayerListener) && !(listener instanceof h1.a1_2)) {
            throw new IllegalArgumentException("Not a player listener: " + listener);
        }
        listeners.addIfAbsent(listener);
    }

    // ---- queue -----------------------------------------------------------------------------

    /** Replaces the queue, starting at startIndex (clamped) and positionMs (at least 0). */
    public void i(List items, int startIndex, long positionMs) {
        ArrayList<Runnable> events = new ArrayList<>();
        boolean restart;
        synchronized (this) {
            Snapshot before = snapshot();
            h1.l0_2 oldItem = currentLocked();
            generation++;
            checking = false;
            queue.clear();
            if (items != null) {
                for (Object item : items) {
                    if (item != null) {
                        queue.add((h1.l0_2) item);
                    }
                }
            }
            index = queue.isEmpty() ? -1 : Math.max(0, Math.min(startIndex, queue.size() - 1));
            this.positionMs = Math.max(0L, positionMs);
            playingSinceMs = -1L;
            // A prepared player re-buffers the new item; an idle one stays idle.
            restart = state != STATE_IDLE;
            if (restart) {
                state = STATE_BUFFERING;
            }
            h1.l0_2 newItem = currentLocked();
            if (!sameItem(oldItem, newItem)) {
                final h1.l0_2 item = newItem;
                events.add(() -> {
                    for (Object l : listeners) {
                        if (l instanceof h1.a1_2) {
                            ((h1.a1_2) l).U(REASON_PLAYLIST_CHANGED, item);
                        }
                    }
                });
            }
            after(before, events);
        }
        post(events);
        if (restart) {
            d();
        }
    }

    /** The current item, or null. */
    public synchronized h1.l0_2 L0() {
        return currentLocked();
    }

    /** The playback position in ms (advancing while playing). */
    public synchronized long I0() {
        if (playingSinceMs >= 0) {
            return positionMs + (SystemClock.elapsedRealtime() - playingSinceMs);
        }
        return positionMs;
    }

    /** The timeline; its o() is the item count. */
    @Override
    public synchronized h1.m1_2 m0() {
        return new h1.m1_2(queue.size());
    }

    // ---- play / pause / state --------------------------------------------------------------

    /** Play: playWhenReady = true. */
    public void R() {
        setPlayWhenReady(true);
    }

    /** Pause: playWhenReady = false. */
    public void g0() {
        setPlayWhenReady(false);
    }

    public void play() {
        R();
    }

    public void pause() {
        g0();
    }

    /** Whether it is playing: playWhenReady and state 3 (ready). */
    public synchronized boolean K() {
        return playWhenReady && state == STATE_READY;
    }

    public boolean isPlaying() {
        return K();
    }

    /** The playback state: 1 idle, 2 buffering, 3 ready, 4 ended. */
    public synchronized int c() {
        return state;
    }

    public int getPlaybackState() {
        return c();
    }

    /** Sets the playback state (1..4). Any state but buffering drops a stream check in progress. */
    public void a0(int newState) {
        if (newState < STATE_IDLE || newState > STATE_ENDED) {
            throw new IllegalArgumentException("state " + newState);
        }
        ArrayList<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Snapshot before = snapshot();
            if (newState != STATE_BUFFERING) {
                generation++;
                checking = false;
            }
            state = newState;
            after(before, events);
        }
        post(events);
    }

    /** Volume, clamped to 0..1. */
    public synchronized void E0(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    /** Application-thread check. The stand-in accepts calls from any thread. */
    public void T0() {
    }

    // ---- prepare ---------------------------------------------------------------------------

    public void prepare() {
        d();
    }

    /**
     * Prepares the current item: buffering while its stream address is checked off the main thread,
     * then ready (reachable, 2xx) or an error and idle. An empty queue ends at once. Nothing happens
     * while a check is running or once the item is ready.
     */
    public void d() {
        ArrayList<Runnable> events = new ArrayList<>();
        final Uri uri;
        final int checkGeneration;
        synchronized (this) {
            if (checking || state == STATE_READY) {
                return;
            }
            Snapshot before = snapshot();
            h1.l0_2 item = currentLocked();
            if (item == null) {
                state = STATE_ENDED;
                after(before, events);
                uri = null;
                checkGeneration = -1;
            } else {
                state = STATE_BUFFERING;
                checking = true;
                uri = item.b == null ? null : item.b.a;
                checkGeneration = generation;
                after(before, events);
            }
        }
        post(events);
        if (checkGeneration < 0) {
            return;
        }
        Thread thread = new Thread(() -> finishCheck(checkGeneration, uri, probe(uri)), "StreamCheck");
        thread.setDaemon(true);
        thread.start();
    }

    /** Opens uri with a GET and reads a few bytes; null when it answered 2xx, else the failure. */
    static Throwable probe(Uri uri) {
        if (uri == null) {
            return new IOException("No stream address");
        }
        URLConnection connection = null;
        try {
            connection = new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                http.setRequestMethod("GET");
                http.setInstanceFollowRedirects(true);
                int status = http.getResponseCode();
                if (status < 200 || status > 299) {
                    return new IOException("HTTP " + status + " from " + uri);
                }
            }
            try (InputStream input = connection.getInputStream()) {
                input.read(new byte[PROBE_BYTES]);
            }
            return null;
        } catch (Throwable t) {
            return t;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void finishCheck(int checkGeneration, Uri uri, Throwable failure) {
        ArrayList<Runnable> events = new ArrayList<>();
        synchronized (this) {
            if (checkGeneration != generation || !checking) {
                return; // The queue or state changed meanwhile.
            }
            checking = false;
            Snapshot before = snapshot();
            state = failure == null ? STATE_READY : STATE_IDLE;
            after(before, events);
            if (failure != null) {
                // The error is told after the idle state, so it is the last word listeners see.
                final h1.v0_2 error = new h1.v0_2("Stream unreachable: " + uri, failure);
                events.add(() -> {
                    for (Object l : listeners) {
                        if (l instanceof h1.a1_2) {
                            ((h1.a1_2) l).p(error);
                        }
                        if (l instanceof PlayerListener) {
                            ((PlayerListener) l).onError(error);
                        }
                    }
                });
            }
        }
        post(events);
    }

    // ---- internals -------------------------------------------------------------------------

    private void setPlayWhenReady(boolean value) {
        ArrayList<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Snapshot before = snapshot();
            playWhenReady = value;
            after(before, events);
        }
        post(events);
    }

    private h1.l0_2 currentLocked() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    private static boolean sameItem(h1.l0_2 a, h1.l0_2 b) {
        if (a == null || b == null) {
            return a == b;
        }
        Uri ua = a.b == null ? null : a.b.a;
        Uri ub = b.b == null ? null : b.b.a;
        return a.a.equals(b.a) && Objects.equals(ua, ub);
    }

    private static final class Snapshot {
        final boolean playWhenReady;
        final boolean playing;
        final int state;

        Snapshot(boolean playWhenReady, boolean playing, int state) {
            this.playWhenReady = playWhenReady;
            this.playing = playing;
            this.state = state;
        }
    }

    private Snapshot snapshot() {
        return new Snapshot(playWhenReady, playWhenReady && state == STATE_READY, state);
    }

    /** Settles the position clock and queues the notifications for what changed since before. */
    private void after(Snapshot before, List<Runnable> events) {
        final boolean playing = playWhenReady && state == STATE_READY;
        long now = SystemClock.elapsedRealtime();
        if (before.playing && !playing) {
            if (playingSinceMs >= 0) {
                positionMs += now - playingSinceMs;
            }
            playingSinceMs = -1L;
        } else if (!before.playing && playing) {
            playingSinceMs = now;
        }
        final int newState = state;
        final boolean pwr = playWhenReady;
        if (before.state != newState) {
            events.add(() -> {
                for (Object l : listeners) {
                    if (l instanceof h1.a1_2) {
                        ((h1.a1_2) l).A(newState);
                    }
                    if (l instanceof PlayerListener) {
                        ((PlayerListener) l).onStateChanged(newState);
                    }
                }
            });
        }
        if (before.playWhenReady != pwr) {
            events.add(() -> {
                for (Object l : listeners) {
                    if (l instanceof h1.a1_2) {
                        ((h1.a1_2) l).T(pwr);
                    }
                }
            });
        }
        if (before.playing != playing) {
            events.add(() -> {
                for (Object l : listeners) {
                    if (l instanceof PlayerListener) {
                        ((PlayerListener) l).onPlayingChanged(playing);
                    }
                }
            });
        }
    }

    private void post(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        final ArrayList<Runnable> copy = new ArrayList<>(events);
        mainHandler.post(() -> {
            for (Runnable event : copy) {
                event.run();
            }
        });
    }
}

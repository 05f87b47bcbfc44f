/*
 * Fetches the track catalogue as JSON and keeps the last good copy in internal storage, so a later
 * failed fetch can still return a list. loadTracks fetches and parses the text, and saves it only
 * after it yields at least one track. On any exception it parses the saved file instead, and
 * rethrows the original error when that gives nothing. A second fetch reads live stream metadata,
 * and a database and a download cache built on it are created lazily as static singletons under
 * one shared lock.
 */
package app.actions;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackCatalogue {
    public static o1.v_2 downloadCache;
    public static x1.g_2 downloadManager;
    /**
     * Guards creation of both database and downloadCache; getDownloadCache calls getDatabase while
     * holding it, which works because Java monitors are reentrant.
     */
    public static final Object lock = new Object();
    public static m1.c_2 database;

    public static ArrayList loadTracks(Context context) throws IOException, JSONException {
        Context applicationContext = context.getApplicationContext();
        try {
            String json = fetchCatalogueJson();
            ArrayList parsed = parseTracks(json);
            // An empty list is treated as a failure, so a catalogue with no usable tracks never
            // replaces the saved copy, and the saved copy is used instead.
            if (parsed.isEmpty()) {
                throw new IllegalStateException("Catalogue contains no tracks");
            }
            saveCatalogueFile(applicationContext, json);
            return parsed;
        } catch (Exception error) {
            java.io.File cached = new java.io.File(applicationContext.getFilesDir(), "monty_sounds_catalogue.json");
            String json = null;
            if (cached.exists() && cached.length() > 0L) {
                java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
                // Reads the whole file in 8 KB chunks and decodes it as UTF-8, the charset
                // saveCatalogueFile writes.
                try (java.io.FileInputStream input = new java.io.FileInputStream(cached)) {
                    byte[] bytes = new byte[8192];
                    int read;
                    while ((read = input.read(bytes)) != -1) {
                        buffer.write(bytes, 0, read);
                    }
                }
                json = buffer.toString(java.nio.charset.StandardCharsets.UTF_8.name());
            }
            if (json == null || json.trim().isEmpty()) {
                // The original fetch error is rethrown here; failures while reading or parsing the
                // cache itself, such as a JSONException, propagate in its place.
                throw error;
            }
            ArrayList parsed = parseTracks(json);
            if (parsed.isEmpty()) {
                throw error;
            }
            return parsed;
        }
    }

    public static String fetchCatalogueJson() throws IOException {
        // The system property tv.catalogue.url, when set, replaces the default address.
        URL url = new URL(System.getProperty("tv.catalogue.url", "https://listen.tunewave.example/catalogue.json.php"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Values are in milliseconds: 10 s to connect and 15 s allowed between reads.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "Tunewave-Android/2.0");
        try {
            int status = connection.getResponseCode();
            // Any status but 200 fails, including other 2xx codes; loadTracks then falls back to
            // the saved file.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Catalogue response " + status);
            }
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            try (BufferedInputStream input = new BufferedInputStream(connection.getInputStream())) {
                byte[] bytes = new byte[8192];
                int read;
                while ((read = input.read(bytes)) != -1) {
                    buffer.write(bytes, 0, read);
                }
            }
            return buffer.toString(java.nio.charset.StandardCharsets.UTF_8.name());
        } finally {
            // disconnect runs even when the status check, reading or decoding throws.
            connection.disconnect();
        }
    }

    public static ArrayList parseTracks(String json) throws JSONException {
        JSONObject payload = new JSONObject(json);
        // A missing or false success flag rejects the whole payload, which loadTracks also treats
        // as a failed fetch.
        if (!payload.optBoolean("success", false)) {
            throw new IllegalStateException("Catalogue unavailable");
        }
        // A missing tracks array gives an empty list, not an exception.
        JSONArray source = payload.optJSONArray("tracks");
        ArrayList parsed = new ArrayList();
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                JSONObject item = source.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // Missing fields become empty strings, and every value is trimmed.
                String slug = item.optString("slug", "").trim();
                String title = item.optString("title", "").trim();
                String releaseDate = item.optString("release_date", "").trim();
                String releaseDateDisplay = item.optString("release_date_display", "").trim();
                String artworkUrl = item.optString("artwork_url", "").trim();
                String audioUrl = item.optString("audio_url", "").trim();
                String language = item.optString("language", "").trim();
                String category = item.optString("category", "").trim();
                ArrayList collections = new ArrayList();
                JSONArray collectionItems = item.optJSONArray("collections");
                if (collectionItems != null) {
                    for (int collectionIndex = 0; collectionIndex < collectionItems.length(); collectionIndex++) {
                        // Blank names are dropped, so ["Rock", " ", ""] keeps only "Rock".
                        String collection = collectionItems.optString(collectionIndex, "").trim();
                        if (!collection.isEmpty()) {
                            collections.add(collection);
                        }
                    }
                }
                // Only the title is required; a track with an empty slug is kept, though
                // ArtworkFiles finds no artwork for it and DialogClickListener will not add it to
                // a playlist.
                if (!title.isEmpty()) {
                    parsed.add(new Track(slug, title, releaseDate, releaseDateDisplay, artworkUrl, audioUrl, language, category, collections));
                }
            }
        }
        return parsed;
    }

    public static void saveCatalogueFile(Context context, String json) throws IOException {
        // The JSON goes to a .tmp file first and then replaces the target; if renameTo fails, the
        // bytes are copied across and the .tmp file is removed.
        java.io.File target = new java.io.File(context.getFilesDir(), "monty_sounds_catalogue.json");
        java.io.File temporary = new java.io.File(context.getFilesDir(), "monty_sounds_catalogue.json.tmp");
        try (java.io.FileOutputStream output = new java.io.FileOutputStream(temporary)) {
            output.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            output.flush();
        }
        // If the process stops between this delete and the rename, only the .tmp file remains, and
        // loadTracks never reads that name.
        if (target.exists()) {
            target.delete();
        }
        if (!temporary.renameTo(target)) {
            try (java.io.FileInputStream input = new java.io.FileInputStream(temporary);
                 java.io.FileOutputStream output = new java.io.FileOutputStream(target)) {
                byte[] bytes = new byte[8192];
                int read;
                while ((read = input.read(bytes)) != -1) {
                    output.write(bytes, 0, read);
                }
                output.flush();
            }
            temporary.delete();
        }
    }

    public static r3.l0_2 fetchStreamMetadata() throws IOException, JSONException {
        // tv.metadata.url overrides the default address; both timeouts are 8 s.
        URL url = new URL(System.getProperty("tv.metadata.url", "https://panel.tunewave.example:2020/json/stream/tunewavelive"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "TunewaveLive-Android/1.0");
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Metadata response " + status);
            }
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            try (BufferedInputStream input = new BufferedInputStream(connection.getInputStream())) {
                byte[] bytes = new byte[4096];
                int read;
                while ((read = input.read(bytes)) != -1) {
                    buffer.write(bytes, 0, read);
                }
            }
            JSONObject payload = new JSONObject(buffer.toString(java.nio.charset.StandardCharsets.UTF_8.name()));
            JSONArray source = payload.optJSONArray("trackhistory");
            ArrayList history = new ArrayList();
            if (source != null) {
                // Only the first five entries are looked at and blank ones are dropped, so history
                // may hold fewer than five, e.g. three when two of the five are empty.
                for (int i = 0; i < source.length() && i < 5; i++) {
                    String value = source.optString(i, "").trim();
                    if (!value.isEmpty()) {
                        history.add(value);
                    }
                }
            }
            String nowPlaying = payload.optString("nowplaying", "").trim();
            return new r3.l0_2(nowPlaying, history);
        } finally {
            connection.disconnect();
        }
    }

    public static m1.b_2 getDatabase(Context context) {
        synchronized (lock) {
            // The database is created on the first call only; later contexts are ignored, and the
            // database name and version 1 are fixed here.
            if (database == null) {
                // Using the application context keeps the static field from holding an Activity.
                database = new m1.c_2(context.getApplicationContext(), "exoplayer_internal.db", null, 1);
            }
            return database;
        }
    }

    public static o1.b_2 getDownloadCache(Context context) {
        synchronized (lock) {
            if (downloadCache == null) {
                Context applicationContext = context.getApplicationContext();
                java.io.File externalFiles = applicationContext.getExternalFilesDir(null);
                // Same storage choice as ArtworkFiles: the external app files directory when
                // available, otherwise internal files, with its own subdirectory.
                java.io.File root = externalFiles != null ? externalFiles : applicationContext.getFilesDir();
                java.io.File directory = new java.io.File(root, "monty_sounds_offline");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                downloadCache = new o1.v_2(directory, new o1.s_2(), getDatabase(context));
            }
            return downloadCache;
        }
    }

}

package app.tv.account;

import android.content.Context;
import android.content.SharedPreferences;

import app.actions.PairingException;
import app.actions.RemotePlaylist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import pairing.PairingCode;
import results.PollResult;

/**
 * Client of the TV account API. Every call is a JSON POST with an "action"; calls made for a
 * paired device carry the device token as "Authorization: Bearer <token>". The token lives in the
 * "tv_account" preferences under "device_token" and is written once a pairing poll is approved.
 * All methods block, so they must run off the main thread.
 */
public final class TvAccountApi {
    public final SharedPreferences state;

    public TvAccountApi(Context context) {
        this.state = context.getSharedPreferences("tv_account", Context.MODE_PRIVATE);
    }

    /**
     * Posts body as JSON and returns the parsed reply (an empty object for an empty body). A 401 or
     * 403 means the server refused the device token and throws PairingException; any other
     * non-2xx status throws IOException. Both carry the server's "error" text when it sent one.
     */
    public JSONObject postJson(String url, JSONObject body, boolean withToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Accept", "application/json");
        if (withToken) {
            String token = state.getString("device_token", "");
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        try {
            byte[] payload = body.toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(payload);
            }
            int status = connection.getResponseCode();
            InputStream stream = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String text = "";
            if (stream != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (InputStream input = stream) {
                    byte[] bytes = new byte[8192];
                    int read;
                    while ((read = input.read(bytes)) != -1) {
                        buffer.write(bytes, 0, read);
                    }
                }
                text = buffer.toString(StandardCharsets.UTF_8.name()).trim();
            }
            JSONObject reply = null;
            if (!text.isEmpty()) {
                try {
                    reply = new JSONObject(text);
                } catch (Exception notJson) {
                    // Only a failing status may carry a non-JSON body; a 2xx one is an error.
                    if (status >= 200 && status < 300) {
                        throw new IOException("Invalid response from account server");
                    }
                }
            }
            if (status >= 200 && status < 300) {
                return reply != null ? reply : new JSONObject();
            }
            String message = reply != null ? reply.optString("error", reply.optString("message", "")).trim() : "";
            if (status == 401 || status == 403) {
                throw new PairingException(message.isEmpty() ? "This device is no longer connected to an account." : message);
            }
            throw new IOException(message.isEmpty() ? "Account server response " + status : message);
        } finally {
            connection.disconnect();
        }
    }

    /** The account address: the tv.account.url setting, or the built-in address. */
    static String accountUrl() {
        return System.getProperty("tv.account.url", "https://api.lumentunes.example/functions/v1/tv-account");
    }

    /** Sends an action for the paired device, with its token, to the account address. */
    public JSONObject callAccountApi(JSONObject body) throws Exception {
        return postJson(accountUrl(), body, true);
    }

    /** Asks for a new pairing code; no token is sent. Missing interval and expiry get 5 s and 600 s. */
    public PairingCode createPairingCode() throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", "create_code");
        JSONObject reply = postJson(accountUrl(), body, false);
        String code = reply.optString("code", "").trim();
        String deviceCode = reply.optString("device_code", "").trim();
        if (code.isEmpty() || deviceCode.isEmpty()) {
            throw new IOException("The account server did not return a pairing code");
        }
        return new PairingCode(code, reply.optString("verification_url", "").trim(),
                reply.optInt("interval", 5), reply.optInt("expires_in", 600), deviceCode);
    }

    /**
     * Polls once for the given code. On "approved" the returned device token is stored and the
     * result is successful; every other status comes back unsuccessful and unchanged.
     */
    public PollResult poll(PairingCode code) throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", "poll");
        body.put("device_code", code.deviceCode);
        JSONObject reply = postJson(accountUrl(), body, false);
        String status = reply.optString("status", "").trim();
        if ("approved".equals(status)) {
            String token = reply.optString("device_token", "").trim();
            if (token.isEmpty()) {
                throw new IOException("The account server approved the code without a device token");
            }
            state.edit().putString("device_token", token).apply();
            return new PollResult(true, status);
        }
        return new PollResult(false, status);
    }

    /** Loads the account name, its playlists and the recently played track ids (newest first). */
    public androidx.lifecycle.p0_2 loadSnapshot() throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", "snapshot");
        JSONObject reply = callAccountApi(body);
        ArrayList<RemotePlaylist> playlists = new ArrayList<RemotePlaylist>();
        JSONArray playlistItems = reply.optJSONArray("playlists");
        if (playlistItems != null) {
            for (int i = 0; i < playlistItems.length(); i++) {
                JSONObject item = playlistItems.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                RemotePlaylist playlist = new RemotePlaylist();
                playlist.remoteId = item.optString("id", "").trim();
                String name = item.optString("name", "").trim();
                if (!name.isEmpty()) {
                    playlist.name = name;
                }
                JSONArray trackIds = item.optJSONArray("track_ids");
                if (trackIds != null) {
                    for (int j = 0; j < trackIds.length(); j++) {
                        String trackId = trackIds.optString(j, "").trim();
                        if (!trackId.isEmpty()) {
                            playlist.tracks.add(trackId);
                        }
                    }
                }
                playlists.add(playlist);
            }
        }
        ArrayList<String> recentlyPlayed = new ArrayList<String>();
        JSONArray recentItems = reply.optJSONArray("recently_played");
        if (recentItems != null) {
            for (int i = 0; i < recentItems.length(); i++) {
                String trackId = recentItems.optString(i, "").trim();
                if (!trackId.isEmpty()) {
                    recentlyPlayed.add(trackId);
                }
            }
        }
        return new androidx.lifecycle.p0_2(reply.optString("account_name", "").trim(), playlists, recentlyPlayed);
    }

    /** Adds a track to one of the account's playlists on the server. */
    public void addPlaylistTrack(String playlistId, String trackId) throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", "add_playlist_track");
        body.put("playlist_id", playlistId);
        body.put("track_id", trackId);
        callAccountApi(body);
    }

    /** Records that a track was played, which moves it to the front of the recently played list. */
    public void recordRecent(String trackId) throws Exception {
        JSONObject body = new JSONObject();
        body.put("action", "record_recent");
        body.put("track_id", trackId);
        callAccountApi(body);
    }
}

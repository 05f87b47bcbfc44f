/*
 * Playback helpers for the main activity. One shows a localized connection-failure toast. The
 * other records the current track as most recently played and refreshes the now-playing display.
 * When signed out, history is saved to shared preferences as a JSON array of slugs. When signed
 * in, it goes to the account snapshot, plus a BackgroundJob (mode 4) on the account executor that
 * records the slug in the account store.
 */
package app.actions;

import android.content.Context;
import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public final class PlayHistoryHelper {
    public final MainActivity activity;

    public PlayHistoryHelper(MainActivity activity) {
        this.activity = activity;
    }

    public void showConnectError() {
        MainActivity mainActivity = this.activity;
        // polishUi picks the Polish or English wording, and the toast stays up for the long
        // duration.
        Toast.makeText(mainActivity, mainActivity.polishUi ? "Nie mo\u017cna si\u0119 po\u0142\u0105czy\u0107 \u2014 spr\u00f3buj ponownie" : "Unable to connect \u2014 please try again", Toast.LENGTH_LONG).show();
    }

    public void savePlayHistory() {
        MainActivity mainActivity = this.activity;
        PlaybackController playbackManager = mainActivity.playbackController;
        if (playbackManager != null) {
            // currentTrack is read only after updateCurrentTrack, both here and again below.
            playbackManager.updateCurrentTrack();
            Track track = playbackManager.currentTrack;
            ArrayList arrayList = mainActivity.recentlyPlayed;
            if (track != null) {
                String trimOrEmpty = MainActivity.trimOrEmpty(track.slug);
                // A slug that trims to empty is not recorded, but the now-playing refresh below
                // still runs.
                if (!trimOrEmpty.isEmpty()) {
                    // Move the track to the front of the recent list
                    arrayList.remove(trimOrEmpty);
                    // Removing before inserting avoids a duplicate: with [b, a] and slug a, the
                    // list becomes [a, b].
                    arrayList.add(0, trimOrEmpty);
                    boolean signedIn = mainActivity.isSignedIn();
                    if (!signedIn) {
                        JSONArray jSONArray = new JSONArray();
                        int size = arrayList.size();
                        int i = 0;
                        // No size limit is applied here. Every non-blank slug is written in list
                        // order and replaces the whole saved string, while blank entries stay in
                        // the in-memory list.
                        while (i < size) {
                            Object obj = arrayList.get(i);
                            i++;
                            String str = (String) obj;
                            if (!MainActivity.trimOrEmpty(str).isEmpty()) {
                                jSONArray.put(str);
                            }
                        }
                        // apply() commits asynchronously, so this returns before the preference
                        // reaches disk.
                        mainActivity.getSharedPreferences(MainActivity.PREFS, Context.MODE_PRIVATE).edit().putString("recently_played", jSONArray.toString()).apply();
                    } else {
                        mainActivity.saveAccountSnapshot();
                        // The slug is recorded off the UI thread. There a pairing failure shows an
                        // ErrorToastTask and other failures are dropped.
                        mainActivity.accountExecutor.execute(new app.actions.BackgroundJob(mainActivity, trimOrEmpty, 4));
                    }
                }
            }
        }
        PlaybackController playbackManager2 = mainActivity.playbackController;
        if (playbackManager2 != null) {
            playbackManager2.updateCurrentTrack();
            Track track2 = playbackManager2.currentTrack;
            if (track2 != null) {
                mainActivity.updateNowPlaying(track2);
            }
        }
        // Play/pause labels are refreshed even when there is no controller or current track.
        mainActivity.refreshPlayPauseLabels();
    }
}

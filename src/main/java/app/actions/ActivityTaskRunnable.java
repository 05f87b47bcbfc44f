/*
 * Runs one MainActivity action picked by mode, and chains to itself or to DispatchTask through
 * runOnUiThread. The modes that can fail (reading the track catalogue, creating a pairing code,
 * logging out on the server, getting the player) post their outcome. Mode 1 passes sorted tracks
 * to DispatchTask 8 or falls back to mode 2. Mode 11 passes the pairing code to DispatchTask 10 or
 * falls back to mode 12. The logout branch always ends in mode 0. The other modes call a single
 * screen or UI method on the activity.
 */
package app.actions;

import android.content.SharedPreferences;
import android.widget.Toast;

import app.tv.account.TvAccountApi;
import com.montynetwork.montysoundstv.R;
import com.montysounds.radio.MainActivity;
import app.dispatch.DispatchTask;
import pairing.PairingCode;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONObject;

public final class ActivityTaskRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public ActivityTaskRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        final MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Reached after the logout branch. State is cleared before playlists and recently
                // played are reloaded, and the account screen is redrawn last.
                activity.clearAccountState();
                activity.loadPlaylists();
                activity.loadRecentlyPlayed();
                Toast.makeText(activity, activity.polishUi ? "Wylogowano — Tryb lokalny" : "Logged out — Local Mode", Toast.LENGTH_SHORT).show();
                activity.showAccountScreen();
                return;
            case 1:
                try {
                    // Any exception from loading or sorting skips DispatchTask and posts mode 2,
                    // which reports the catalogue as unavailable.
                    ArrayList tracks = TrackCatalogue.loadTracks(activity);
                    // Newest first; tracks without a sort value go last
                    tracks.sort(Comparator.comparing(new FieldExtractor(0), Comparator.nullsLast(Comparator.reverseOrder())));
                    // Example of the order: sort values 3, null, 7 come out as 7, 3, null.
                    // reverseOrder puts the larger value first, and nullsLast moves missing values
                    // to the end.
                    activity.runOnUiThread(new DispatchTask(activity, tracks, 8));
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new ActivityTaskRunnable(activity, 2));
                    return;
                }
            case 2:
                activity.catalogueLoading = false;
                activity.trackCountText.setText(R.string.catalogue_unavailable);
                // The inline error needs both browse mode and the browse overlay; the long toast
                // below is shown either way.
                if (activity.browsing && activity.overlayLayer != null) {
                    activity.showError(activity.polishUi ? "Nie można załadować katalogu Lumen Tunes" : "Unable to load Lumen Tunes catalogue");
                }
                Toast.makeText(activity, !activity.polishUi ? "Unable to load Lumen Tunes catalogue" : "Nie można załadować katalogu Lumen Tunes", Toast.LENGTH_LONG).show();
                return;
            case 3:
                activity.showLibrary();
                return;
            case 4:
                activity.showPlaylists();
                return;
            case 5:
                MainActivity.showCollections(activity);
                return;
            case 6:
                MainActivity.showCategories(activity);
                return;
            case 7:
                MainActivity.showLanguages(activity);
                return;
            case 8:
                MainActivity.showRecentlyAdded(activity);
                return;
            case 9:
                activity.showAllTracks(20);
                return;
            case 10:
                activity.showLoading();
                return;
            case 11:
                try {
                    // The code is kept in pairingSession. RefreshRunnable mode 1 checks it before
                    // polling, and MenuClickListener case 9 checks it to show the account screen
                    // instead of starting a new pairing.
                    PairingCode pairingCode = activity.pairingSession = activity.accountStore.createPairingCode();
                    activity.pairingStatus = activity.polishUi ? "Oczekiwanie na zatwierdzenie w witrynie…" : "Waiting for approval on the website…";
                    activity.runOnUiThread(new DispatchTask(activity, pairingCode, 10));
                    return;
                } catch (Exception e2) {
                    // On failure the error text replaces pairingStatus, and mode 12 shows the
                    // account screen again on the UI thread.
                    activity.pairingStatus = activity.errorMessage(e2);
                    activity.runOnUiThread(new ActivityTaskRunnable(activity, 12));
                    return;
                }
            case 12:
                activity.showAccountScreen();
                return;
            case 13:
                activity.showAddToPlaylistDialog(null);
                return;
            case 14:
                try {
                    // The play button is enabled only after get returns and the listener is
                    // attached. Any exception in this block ends in the unable-to-connect status
                    // text and toast.
                    activity.player = (q3.z_2) activity.eventHandler.get();
                    activity.player.addListener(activity.playbackListener);
                    activity.playButton.setEnabled(true);
                    activity.updateRadioStatus();
                    return;
                } catch (Exception e3) {
                    activity.statusText.setText(R.string.unable_to_connect);
                    Toast.makeText(activity, R.string.unable_to_connect, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                // Log out on the server when a device token exists, then wipe local account state
                TvAccountApi tvAccountApi = activity.accountStore;
                if (tvAccountApi != null) {
                    SharedPreferences sharedPreferences = (SharedPreferences) tvAccountApi.state;
                    // Server logout is tried only with a non-empty device_token. Any failure in
                    // building or posting the request is swallowed, so local cleanup still runs.
                    if (!sharedPreferences.getString("device_token", "").isEmpty()) {
                        try {
                            JSONObject request = new JSONObject();
                            request.put("action", "logout");
                            // The endpoint can be overridden through the tv.account.url system
                            // property.
                            tvAccountApi.postJson(System.getProperty("tv.account.url", "https://api.lumentunes.example/functions/v1/tv-account"), request, true);
                        } catch (Exception e4) {
                        }
                    }
                    sharedPreferences.edit().clear().apply();
                }
                // Mode 0 is posted even when accountStore is null, so the UI always switches to
                // local mode.
                activity.runOnUiThread(new ActivityTaskRunnable(activity, 0));
                return;
        }
    }
}

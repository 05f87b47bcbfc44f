/*
 * Drives the TV account features of the activity end to end against the test server reached
 * through base. A pairing code is requested and polled on taskHandler until the website approves
 * it. A sync then fills playlists, recent tracks and the account name, and a refresh task repeats
 * while signed in. Tests make the account endpoint fail by pointing the "tv.account.url" system
 * property at /nope, then restore it. runsIn reads the main looper's queue to check exact delays,
 * while toast and waitFor wait out asynchronous work.
 */
package com.montysounds.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import app.actions.PlaylistEntry;
import pairing.PairingCode;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    /**
     * The toast shown whenever the server refuses the stored device token, checked after a refresh
     * and after a manual sync.
     */
    static final String REFUSED = "Signed out: This device is not connected to an account. Pair it again.";

    /** A POST as the website (or the TV) makes it: status code followed by the body. */
    String post(String path, String json) throws Exception {
        // Returns the status and body joined, such as "401" followed by the error text. The error
        // stream is read for non-200 codes because getInputStream throws on error statuses.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        int code = c.getResponseCode();
        return code + new String((code == 200 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Values go into the JSON unescaped, so action and token must not contain quotes.
     */
    String api(String action, String token) throws Exception {
        return post("/functions/v1/tv-account", "{\"action\":\"" + action + "\",\"device_token\":\"" + token + "\"}");
    }

    /**
     * Creates a playlist for ann on the server only; the TV sees it after its next sync.
     */
    String playlist(String name) throws Exception {
        return post("/web/playlists", "{\"account\":\"ann\",\"name\":\"" + name + "\"}");
    }

    /**
     * Empty when the TV holds no token.
     */
    String token() {
        return activity.accountStore.state.getString("device_token", "");
    }

    /**
     * The app's own preferences file, read to check what was persisted.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("monty_tv_playlists", 0);
    }

    /**
     * True while the Runnable waits on taskHandler, which is how the tests tell that a task has
     * been rescheduled.
     */
    boolean queued(Runnable task) {
        return activity.taskHandler.hasCallbacks(task);
    }

    /** The queued task is due ms after it was queued (view frames may have moved the clock a little since); runs it. */
    void runsIn(Runnable task, long ms) throws Exception {
        // Walks the queue's private message list by reflection and keeps the delay of the last
        // message whose callback is task. If none matches, due stays -1 and the assertion fails.
        // The queue lock is held while other threads may enqueue. For ms 3000, a delay of 2950
        // passes while 3001 or 2700 fails; advancing by due then runs the task.
        long due = -1;
        MessageQueue queue = Looper.getMainLooper().getQueue();
        Field head = MessageQueue.class.getDeclaredField("mMessages"), next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        synchronized (queue) {
            for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                due = m.getCallback() == task ? m.getWhen() - SystemClock.uptimeMillis() : due;
            }
        }
        assertTrue(due + " ms", due > ms - 300 && due <= ms);
        advance(due);
    }

    /**
     * Reset after a match, so a later wait for the same text needs a new toast.
     */
    void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    String screen() {
        return text(activity.contentContainer);
    }

    void click(String label) {
        click(activity.contentContainer, label);
    }

    /**
     * Joins titles with a trailing ";", for example "Faves;Local;".
     */
    String titles() {
        String found = "";
        for (Object item : activity.playlists) {
            found += ((PlaylistEntry) item).title + ";";
        }
        return found;
    }

    /** Opens the overlay (which reloads the catalogue, then shows the library) and presses its account button. */
    void connect() {
        start();
        activity.soundsTabButton.performClick();
        waitFor(() -> !activity.catalogueLoading);
        activity.accountButton.performClick();
    }

    /** Pairs as ann and waits for the first sync and heartbeat. */
    void pair() throws Exception {
        // The 3000 ms advance matches the default poll delay checked by the first test. Pairing is
        // done once the sync toast has appeared and a refresh task is queued with no sync running.
        connect();
        waitFor(() -> queued(activity.pairPollTask));
        post("/web/approve", "{\"code\":\"" + activity.pairingSession.code + "\",\"account\":\"ann\"}");
        advance(3000);
        toast("Account synced");
        waitFor(() -> queued(activity.refreshTask) && !activity.accountSyncing);
    }

    /**
     * The playlist made on the server before pairing reaches the TV through the first sync, and
     * the account button label changes once signed in.
     */
    @Test
    public void connectAccountShowsTheCodeAndSignsInOnceApproved() throws Exception {
        playlist("Faves");
        connect();
        waitFor(() -> queued(activity.pairPollTask));
        assertTrue(screen(), screen().contains(activity.pairingSession.code + "\nWaiting for approval on the website…"));
        post("/web/approve", "{\"code\":\"" + activity.pairingSession.code + "\",\"account\":\"ann\"}");
        runsIn(activity.pairPollTask, 3000);
        toast("Account synced");
        assertTrue(activity.isSignedIn());
        assertEquals("Faves;", titles());
        assertTrue(screen().contains("Signed in as ann"));
        assertEquals("TV  Account", activity.accountButton.getText().toString());
    }

    /**
     * With a 10 s interval the first two polls are each due after 10 s, yet the third is due after
     * only 5 s. Once the endpoint is broken, the failed poll shows "Not found" and the next one is
     * again 5 s away.
     */
    @Test
    public void pollWaitsTheIntervalThenFiveSecondsOnSlowDownOrError() throws Exception {
        server.setPollInterval(10);
        connect();
        waitFor(() -> queued(activity.pairPollTask));
        runsIn(activity.pairPollTask, 10000);
        waitFor(() -> queued(activity.pairPollTask));
        runsIn(activity.pairPollTask, 10000);
        waitFor(() -> queued(activity.pairPollTask));
        System.setProperty("tv.account.url", base + "/nope");
        runsIn(activity.pairPollTask, 5000);
        waitFor(() -> queued(activity.pairPollTask));
        assertEquals("Not found", activity.pairingStatusText.getText().toString());
        runsIn(activity.pairPollTask, 5000);
    }

    /**
     * Pairing ends in three ways. A failed code request leaves "Not found" and no session. A code
     * with lifetime 0 shows the expiry text with no poll queued. A poll for a device code the
     * server does not know, here "forgotten", shows the same expiry text.
     */
    @Test
    public void failedCodeExpiredOrUnknownCodeEndsPairingWithTheMessage() throws Exception {
        String ended = "This pairing code has expired. Generate a new code.";
        System.setProperty("tv.account.url", base + "/nope");
        connect();
        waitFor(() -> "Not found".equals(activity.pairingStatusText.getText().toString()));
        assertNull(activity.pairingSession);
        System.setProperty("tv.account.url", base + "/functions/v1/tv-account");
        server.setCodeLifetime(0);
        click("Connect Account");
        waitFor(() -> ended.equals(activity.pairingStatusText.getText().toString()));
        assertNull(activity.pairingSession);
        assertFalse(queued(activity.pairPollTask));
        server.setCodeLifetime(600);
        click("Connect Account");
        waitFor(() -> queued(activity.pairPollTask));
        PairingCode code = activity.pairingSession;
        activity.pairingSession = new PairingCode(code.code, code.verificationUrl, 0, 600, "forgotten");
        advance(3000);
        waitFor(() -> ended.equals(activity.pairingStatusText.getText().toString()));
        assertNull(activity.pairingSession);
    }

    /**
     * A failed sync keeps the local additions and clears accountSyncing. A successful one replaces
     * playlists, recent tracks and the account name with the server's copy and stores it under
     * account_snapshot.
     */
    @Test
    public void syncReplacesLocalDataAndAFailedSyncKeepsIt() throws Exception {
        playlist("Faves");
        pair();
        playlist("Later");
        // Records beta on the server directly, so after the sync the local gamma is gone and only
        // beta remains.
        post("/functions/v1/tv-account", "{\"action\":\"record_recent\",\"track_id\":\"beta\",\"device_token\":\"" + token() + "\"}");
        activity.playlists.add(new PlaylistEntry("Local"));
        activity.recentlyPlayed.add("gamma");
        activity.accountName = "old";
        System.setProperty("tv.account.url", base + "/nope");
        click("↻  Sync");
        toast("Sync couldn't complete. Existing synced data has been kept.");
        assertEquals("Faves;Local;", titles());
        assertFalse(activity.accountSyncing);
        System.setProperty("tv.account.url", base + "/functions/v1/tv-account");
        click("↻  Sync");
        toast("Account synced");
        assertEquals("Faves;Later;", titles());
        assertEquals("[beta]", activity.recentlyPlayed.toString());
        assertEquals("ann", activity.accountName);
        assertTrue(prefs().getString("account_snapshot", "").contains("Later"));
    }

    /**
     * The refresh is due every 30 s, and after a failed one the next is 60 s away. A failure alone
     * does not sign the TV out.
     */
    @Test
    public void heartbeatEvery30sWhileSignedInAnd60sAfterAFailure() throws Exception {
        pair();
        runsIn(activity.refreshTask, 30000);
        waitFor(() -> queued(activity.refreshTask));
        System.setProperty("tv.account.url", base + "/nope");
        runsIn(activity.refreshTask, 30000);
        waitFor(() -> queued(activity.refreshTask));
        runsIn(activity.refreshTask, 60000);
        assertTrue(activity.isSignedIn());
    }

    /**
     * The stored playlist with an empty id is local data. After the server revokes the token, the
     * next refresh is refused, the TV signs out and the local "Mine" playlist is back.
     */
    @Test
    public void refusedDeviceSignsOutToLocalMode() throws Exception {
        prefs().edit().putString("playlists", "[{\"id\":\"\",\"title\":\"Mine\",\"tracks\":[]}]").commit();
        pair();
        api("logout", token());
        advance(30000);
        toast(REFUSED);
        assertFalse(activity.isSignedIn());
        assertEquals("Mine;", titles());
        assertFalse(queued(activity.refreshTask));
        assertTrue(screen().contains("Connect Account"));
        // An unknown token makes a manual sync end the same way, with syncing cleared.
        activity.accountStore.state.edit().putString("device_token", "unknown").commit();
        activity.showAccountScreen();
        click("↻  Sync");
        toast(REFUSED);
        assertFalse(activity.isSignedIn() || activity.accountSyncing);
    }

    /**
     * Track 1 is recorded as alpha when played. With no account playlists the add action only
     * shows a message. After a sync it adds to the first playlist on the server, and a second add
     * is refused as a duplicate.
     */
    @Test
    public void playedTrackIsRecordedAndAddedToAnAccountPlaylistOnce() throws Exception {
        pair();
        activity.trackList.getChildAt(1).performClick();
        waitFor(() -> activity.recentlyPlayed.contains("alpha"));
        activity.nowPlayingButton.performClick();
        click("+ Add to playlist");
        toast("No account playlists yet. Create one on the Lumen Tunes website.");
        playlist("Faves");
        activity.accountButton.performClick();
        click("↻  Sync");
        toast("Account synced");
        activity.nowPlayingButton.performClick();
        click("+ Add to playlist");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        toast("Added to Faves");
        assertTrue(api("snapshot", token()).contains("\"track_ids\":[\"alpha\"]"));
        assertTrue(api("snapshot", token()).contains("\"recently_played\":[\"alpha\"]"));
        click("+ Add to playlist");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        toast("Already in Faves");
    }

    /**
     * Logging out revokes the token on the server, so a refresh with the old token returns 401.
     */
    @Test
    public void logOutRevokesTheTokenAndReturnsToLocalMode() throws Exception {
        pair();
        String old = token();
        click("Log out");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Logged out — Local Mode");
        assertFalse(activity.isSignedIn());
        assertTrue(api("heartbeat", old).startsWith("401"));
        assertFalse(queued(activity.refreshTask));
        assertTrue(screen().contains("Connect Account"));
    }

    /**
     * Even when the server can't be reached, logging out clears the local sign-in and the stored
     * snapshot.
     */
    @Test
    public void logOutClearsThisTvEvenWhenTheServerCannotBeReached() throws Exception {
        pair();
        System.setProperty("tv.account.url", base + "/nope");
        click("Log out");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("Logged out — Local Mode");
        assertFalse(activity.isSignedIn());
        assertEquals("", prefs().getString("account_snapshot", ""));
    }
}

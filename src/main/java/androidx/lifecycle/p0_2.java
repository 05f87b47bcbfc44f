package androidx.lifecycle;

import java.util.ArrayList;

import app.actions.RemotePlaylist;
import session.SessionUpdate;

/**
 * The account snapshot TvAccountApi.loadSnapshot returns: the account name, the account playlists
 * and the recently played track ids. As a session owner it also takes the updates the library side
 * hands it (DispatchTask kind 24) and keeps the latest.
 */
public final class p0_2 {
    public final String accountName;
    public final ArrayList<RemotePlaylist> playlists;
    public final ArrayList<String> recentlyPlayed;
    public SessionUpdate latestUpdate;

    public p0_2(String accountName, ArrayList<RemotePlaylist> playlists, ArrayList<String> recentlyPlayed) {
        this.accountName = accountName;
        this.playlists = playlists;
        this.recentlyPlayed = recentlyPlayed;
    }

    public final void o(SessionUpdate update) {
        this.latestUpdate = update;
    }
}

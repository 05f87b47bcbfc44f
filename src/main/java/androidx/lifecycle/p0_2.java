package androidx.lifecycle;

import java.util.ArrayList;

import session.SessionUpdate;

/**
 * The account snapshot TvAccountApi.loadSnapshot returns: k is the account name, l the account
 * playlists (RemotePlaylist) and m_3 the recently played track ids. As a session owner it also
 * takes the updates the library side hands it (DispatchTask kind 24) and keeps the latest.
 */
public final class p0_2 {
    public final Object k;
    public final Object l;
    public final Object m_3;
    public SessionUpdate latestUpdate;

    public p0_2(String name, ArrayList playlists, ArrayList<String> recentlyPlayed) {
        this.k = name;
        this.l = playlists;
        this.m_3 = recentlyPlayed;
    }

    public final void o(SessionUpdate update) {
        this.latestUpdate = update;
    }
}

/*
 * Value holder for a playlist. A null id becomes "" and a null title becomes "Playlist", so
 * neither field is ever null. Each instance starts with its own empty, mutable entries list. The
 * one-argument form is unpinned with an empty id.
 */
package app.actions;

import java.util.ArrayList;

public final class PlaylistEntry {
    public final String id;
    public final String title;
    public final ArrayList entries;
    public final boolean pinned;

    public PlaylistEntry(String title) {
        this("", title, false);
    }

    public PlaylistEntry(String id, String title, boolean pinned) {
        this.entries = new ArrayList();
        this.id = id == null ? "" : id;
        this.title = title == null ? "Playlist" : title;
        this.pinned = pinned;
    }
}

package app.actions;

import java.util.ArrayList;

/** Playlist as received in an account sync result.
 *   remoteId — remote ID
 *   name     — display name
 *   tracks   — track IDs
 */
public final class RemotePlaylist {

    public String remoteId;
    public String name;
    public final ArrayList<String> tracks;

    /**
     * All fields start non-null: empty id, name "Playlist", and an empty track list.
     */
    public RemotePlaylist() {
        this.remoteId = "";
        this.name     = "Playlist";
        this.tracks   = new ArrayList<String>();
    }
}

/*
 * Handles a playlist dialog choice in two ways. In mode 0 the chosen index picks a playlist from
 * activity.playlists and adds the track's trimmed slug unless it is already there, while the last
 * option opens the add dialog instead. In other modes the EditText's trimmed text names a new
 * playlist, which receives the track's slug if there is one. The new playlist is appended, saved
 * and announced with a toast.
 */
package app.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;

/** Dialog listener for playlists.
 *   data  = ArrayList of option labels (mode 0) or the name EditText (other modes)
 *   track = Track to add, or null when only creating a playlist
 */
public final class PlaylistDialogListener implements DialogInterface.OnClickListener {

    public final int mode; /* 0 = pick existing playlist, otherwise create */
    public final MainActivity activity;
    public final Object data;
    public final Track track;

    public PlaylistDialogListener(MainActivity activity, Object data, Track track, int mode) {
        this.mode     = mode;
        this.activity = activity;
        this.data     = data;
        this.track    = track;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Pick existing playlist; the last option opens the create dialog
                ArrayList<?> options = (ArrayList<?>) data;
                // Example: with 4 options, which = 3 is the create choice and 0 to 2 index
                // activity.playlists, so the options must list the playlists in the same order.
                if (which == options.size() - 1) {
                    activity.showAddToPlaylistDialog(track);
                    return;
                }
                PlaylistEntry playlist = (PlaylistEntry) activity.playlists.get(which);
                String id = MainActivity.trimOrEmpty(track.slug);
                // A track with a blank slug is ignored: nothing is saved and no toast is shown.
                if (!id.isEmpty()) {
                    String title = playlist.title;
                    // A duplicate id is refused with its own toast, so savePlaylists runs only
                    // when the list actually changed.
                    if (!playlist.entries.contains(id)) {
                        playlist.entries.add(id);
                        activity.savePlaylists();
                        Toast.makeText(activity, (activity.polishUi ? "Dodano do " : "Added to ") + title, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, (activity.polishUi ? "Już znajduje się w " : "Already in ") + title, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                // Create new playlist — optionally add track
                EditText input = (EditText) data;
                String name = MainActivity.trimOrEmpty(input.getText().toString());
                // A blank name returns without creating a playlist or showing a toast.
                if (name.isEmpty()) {
                    return;
                }
                PlaylistEntry newPlaylist = new PlaylistEntry(name);
                if (track != null) {
                    String id = MainActivity.trimOrEmpty(track.slug);
                    if (!id.isEmpty()) {
                        newPlaylist.entries.add(id);
                    }
                }
                activity.playlists.add(newPlaylist);
                activity.savePlaylists();
                String toast;
                // Entries are non-empty only when a track with a non-blank slug was added, which
                // selects the longer message.
                if (!newPlaylist.entries.isEmpty()) {
                    toast = activity.polishUi ? "Utworzono playlistę i dodano utwór" : "Playlist created and track added";
                } else {
                    toast = activity.polishUi ? "Utworzono playlistę" : "Playlist created";
                }
                Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
                // The playlists screen is reopened only for a create without a track while
                // browsing; when a track was involved, the current screen stays.
                if (track == null && activity.browsing) {
                    activity.showPlaylists();
                }
                break;
            }
        }
    }
}

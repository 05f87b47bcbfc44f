/*
 * Handles a dialog item click in one of two ways, chosen by kind. Adding a track to a playlist
 * rejects a duplicate with a toast; otherwise it hands a TrackSaveRunnable to the activity's
 * account executor, so the click callback itself does not save. Searching lowercases the query and
 * each track's combined text with Locale.ROOT. It then shows the substring matches, in catalogue
 * order, as a list titled 'Search • ' plus the query.
 */
package app.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick and decides what value must be: a Track for 0, an EditText for
     * any other kind.
     */
    public final int kind;
    public final MainActivity activity;
    public final Object value;

    public DialogClickListener(MainActivity activity, Object value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Track track = (Track) value;
                MainActivity activity = this.activity;
                // which is the clicked row index and indexes activity.playlists directly, so the
                // dialog rows must be in that list's order.
                PlaylistEntry playlistEntry = (PlaylistEntry) activity.playlists.get(which);
                String trimmedOrEmpty = MainActivity.trimOrEmpty(track.slug);
                // A blank slug or an empty playlist id ends the click with no message.
                if (!trimmedOrEmpty.isEmpty() && !playlistEntry.id.isEmpty()) {
                    if (playlistEntry.entries.contains(trimmedOrEmpty)) {
                        boolean show = activity.polishUi;
                        // The message language follows polishUi.
                        Toast.makeText(activity, (show ? "Już znajduje się w " : "Already in ") + playlistEntry.title, Toast.LENGTH_SHORT).show();
                    } else
                        activity.accountExecutor.execute(new TrackSaveRunnable(activity, playlistEntry, trimmedOrEmpty, 0));
                }
                return;
            default: {
                EditText editText = (EditText) value;
                MainActivity activity2 = this.activity;
                String query = MainActivity.trimOrEmpty(editText.getText().toString());
                // A query that is blank after trimming shows no list at all.
                if (!query.isEmpty()) {
                    ArrayList matches = new ArrayList();
                    String needle = query.trim().toLowerCase(Locale.ROOT);
                    for (Object item : activity2.tracks) {
                        Track t = (Track) item;
                        if (t == null) continue;
                        String category = MainActivity.trimOrEmpty(t.category);
                        String language = MainActivity.trimOrEmpty(t.language);
                        // Both the raw and the localized forms of category, language and each
                        // collection are added, so a query can match either spelling.
                        StringBuilder sb = new StringBuilder();
                        sb.append(t.title.trim());
                        sb.append(' ');
                        sb.append(category);
                        sb.append(' ');
                        sb.append(MainActivity.localizeGenre(category));
                        sb.append(' ');
                        sb.append(language);
                        sb.append(' ');
                        sb.append(MainActivity.localizeLanguage(language));
                        List collections = t.collections;
                        if (collections != null) {
                            for (String collection : (List<String>) collections) {
                                sb.append(' ');
                                sb.append(MainActivity.trimOrEmpty(collection));
                                sb.append(' ');
                                sb.append(MainActivity.localizeCollection(collection));
                            }
                        }
                        // This is a plain substring test, so the query 'jaz' matches a title
                        // containing 'Jazz'.
                        if (sb.toString().toLowerCase(Locale.ROOT).contains(needle)) {
                            matches.add(t);
                        }
                    }

                    String title = "Search • " + query;
                    activity2.showTrackList(title, matches, matches, new ActivityTaskRunnable(activity2, 3), false, -1);
                }
                return;
            }
        }
    }

}

package app.actions;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DialogClickListener implements DialogInterface.OnClickListener {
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
        // Kind 0 adds the bound track to a chosen playlist. Any other kind runs a search using the
        // bound EditText.
        switch (kind) {
            case 0:
                Track track = (Track) value;
                MainActivity activity = this.activity;
                // which indexes activity.playlists, so the dialog's items must be listed in that
                // same order.
                PlaylistEntry playlistEntry = (PlaylistEntry) activity.playlists.get(which);
                String trimmedOrEmpty = MainActivity.trimOrEmpty(track.slug);
                // Nothing happens when either the slug or the playlist id is blank.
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
                String trimmedOrEmpty2 = MainActivity.trimOrEmpty(editText.getText().toString());
                // A blank query closes the dialog without showing any list.
                if (!trimmedOrEmpty2.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    // Locale.ROOT keeps matching independent of the device locale, for example
                    // Turkish dotted and dotless i.
                    String lowerCase2 = trimmedOrEmpty2.trim().toLowerCase(Locale.ROOT);
                    for (Object item : activity2.tracks) {
                        Track t = (Track) item;
                        if (t == null) continue;
                        String trimmedOrEmpty3 = MainActivity.trimOrEmpty(t.category);
                        String trimmedOrEmpty4 = MainActivity.trimOrEmpty(t.language);
                        // Title, category, language and collections are joined with spaces, each
                        // in both raw and localized form. A query that spans two adjacent fields,
                        // such as the end of a title plus the start of the category, can therefore
                        // match.
                        StringBuilder sb = new StringBuilder();
                        sb.append(t.title.trim());
                        sb.append(' ');
                        sb.append(trimmedOrEmpty3);
                        sb.append(' ');
                        sb.append(MainActivity.localizeGenre(trimmedOrEmpty3));
                        sb.append(' ');
                        sb.append(trimmedOrEmpty4);
                        sb.append(' ');
                        sb.append(MainActivity.localizeLanguage(trimmedOrEmpty4));
                        List collections = t.collections;
                        if (collections != null) {
                            for (String str2 : (List<String>) collections) {
                                sb.append(' ');
                                sb.append(MainActivity.trimOrEmpty(str2));
                                sb.append(' ');
                                sb.append(MainActivity.localizeCollection(str2));
                            }
                        }
                        // Case-insensitive substring match. The search text is rebuilt for every
                        // track on each search.
                        if (sb.toString().toLowerCase(Locale.ROOT).contains(lowerCase2)) {
                            arrayList.add(t);
                        }
                    }

                    String str3 = "Search • " + trimmedOrEmpty2;
                    activity2.showTrackList(str3, arrayList, arrayList, new ActivityTaskRunnable(activity2, 3), false, -1);
                }
                return;
            }
        }
    }

}

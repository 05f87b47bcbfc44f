package app.actions;

import com.montysounds.radio.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListProvider {
    public final int mode;
    public final MainActivity activity;

    public ListProvider(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 searches by category and mode 1 by collection. Any other mode scans tracks for a
     * case-insensitive language match, skipping null tracks.
     */
    public final ArrayList search(String query) {
        switch (mode) {
    case 0:
        return activity.tracksByCategory(query);

    case 1:
        return activity.tracksByCollection(query);
            default:
        ArrayList arrayList = new ArrayList();
        Iterator it = activity.tracks.iterator();
        while (it.hasNext()) {
            Track track = (Track) it.next();
            // query must be non-null. Only the language is trimmed, so a query with surrounding
            // spaces matches nothing.
            if (track != null && query.equalsIgnoreCase(MainActivity.trimOrEmpty(track.language))) {
                arrayList.add(track);
            }
        }
        return arrayList;
        }
    }
}

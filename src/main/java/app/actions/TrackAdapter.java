/*
 * Adapter that binds a list of Track objects to item_tv_track rows, reporting tracks.size() as its
 * item count. Each bind fills the title, and it builds a subtitle from artist, album and group. It
 * then attaches click, focus and D-pad key listeners that share the adapter's PlayHistoryHelper.
 */
package app.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.montynetwork.montysoundstv.R;

import java.util.ArrayList;

/** RecyclerView adapter for track rows:
 *   tracks    — ArrayList<Track>   — bound data list
 *   callbacks — PlayHistoryHelper  — passed to each row's listeners
 */
public final class TrackAdapter extends u3.x_2 {

    public final ArrayList tracks = new ArrayList();
    public final PlayHistoryHelper callbacks;

    public TrackAdapter(PlayHistoryHelper callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final int a() {
        return tracks.size();
    }

    @Override
    public final void c(u3.v0_2 holder, int position) {
        String details;
        TrackViewHolder vh = (TrackViewHolder) holder;
        Track track = (Track) tracks.get(position);
        String group = "";
        View itemView = vh.a;
        vh.titleView.setText(track.title);
        details = track.artist;
        // A null field becomes the empty string held in group, which serves as the default until
        // group is reassigned below.
        String artist = details == null ? group : details.trim();
        details = track.album;
        String album  = details == null ? group : details.trim();
        details = track.category;
        String categoryRaw = details == null ? group : details.trim();
        // The group part prefers category and falls back to collection only when category is
        // blank.
        if (categoryRaw.isEmpty()) {
            details = track.collection;
            group = details == null ? "" : details.trim();
        } else {
            group = categoryRaw;
        }
        // Example: artist "A", no album and category "C" give "A  •  C". The separator is added
        // only between non-empty parts, so all-blank fields give "".
        StringBuilder subtitle = new StringBuilder();
        if (!artist.isEmpty()) {
            subtitle.append(artist);
        }
        if (!album.isEmpty()) {
            if (subtitle.length() > 0) {
                subtitle.append("  •  ");
            }
            subtitle.append(album);
        }
        if (!group.isEmpty()) {
            if (subtitle.length() > 0) {
                subtitle.append("  •  ");
            }
            subtitle.append(group);
        }
        vh.metadataView.setText(subtitle.toString());
        PlayHistoryHelper callbacks = this.callbacks;
        // Listeners are replaced on every bind, so a recycled row never keeps the previous track.
        itemView.setOnClickListener(new TrackClickListener(callbacks, track, 2));
        itemView.setOnFocusChangeListener(new TrackFocusListener(vh, callbacks, track));
        itemView.setOnKeyListener(new TvKeyListener());
    }

    @Override
    public final u3.v0_2 d(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_track, parent, false);
        TrackViewHolder holder = new TrackViewHolder(view);
        return holder;
    }
}

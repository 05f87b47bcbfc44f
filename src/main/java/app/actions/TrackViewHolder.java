/*
 * View holder that looks up the three text views of a track row once, in the constructor, so each
 * bind can set their text without repeated findViewById calls.
 */
package app.actions;

import android.view.View;
import android.widget.TextView;

import com.montynetwork.montysoundstv.R;

/** View holder for a track row:
 *   titleView    = R.id.tvTrackTitle
 *   metadataView = R.id.tvTrackMetadata
 *   playIconView = R.id.tvTrackPlayIcon
 */
public final class TrackViewHolder extends u3.v0_2 {

    public final TextView titleView;
    public final TextView metadataView;
    public final TextView playIconView;

    public TrackViewHolder(View itemView) {
        super(itemView);
        this.titleView    = itemView.findViewById(R.id.tvTrackTitle);
        this.metadataView = itemView.findViewById(R.id.tvTrackMetadata);
        this.playIconView = itemView.findViewById(R.id.tvTrackPlayIcon);
    }
}

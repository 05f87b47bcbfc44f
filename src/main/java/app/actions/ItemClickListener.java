/*
 * Click listener fixed to one list position; each click forwards that stored position to the
 * activity's showAllTracks, so one instance is made per row.
 */
package app.actions;

import android.view.View;

import com.montysounds.radio.MainActivity;

/** onClick() calls activity.showAllTracks(position). */
public final class ItemClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final int position;

    public ItemClickListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        activity.showAllTracks(position);
    }
}

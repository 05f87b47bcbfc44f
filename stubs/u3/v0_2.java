// Stand-in for RecyclerView's view holder: a is the row view.
package u3;

import android.view.View;

public abstract class v0_2 {
    public final View a;

    public v0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }
}

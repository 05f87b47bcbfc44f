// Stand-in for RecyclerView: a vertical LinearLayout that shows one row per adapter item, built by
// asking the adapter (a count, d create, c bind), and rebuilt on base.notifyDataSetChanged().
package u3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private x_2 adapter;
    private final Runnable observer = this::rebuild;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(x_2 adapter) {
        if (this.adapter != null) {
            this.adapter.base.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.base.registerObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        x_2 current = adapter;
        if (current == null) {
            return;
        }
        int count = current.a();
        for (int position = 0; position < count; position++) {
            v0_2 holder = current.d(this);
            current.c(holder, position);
            addView(holder.a);
        }
    }
}

// Stand-in for RecyclerView's adapter base: a() the row count, c binds a holder to a position,
// d creates a holder; base.notifyDataSetChanged() tells the registered observers (the list view).
package u3;

import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class x_2 {
    /** RecyclerView's adapter data observable. */
    public static final class DataObservable {
        private final CopyOnWriteArrayList<Runnable> observers = new CopyOnWriteArrayList<>();

        public void registerObserver(Runnable observer) {
            observers.addIfAbsent(observer);
        }

        public void unregisterObserver(Runnable observer) {
            observers.remove(observer);
        }

        public void notifyDataSetChanged() {
            for (Runnable observer : observers) {
                observer.run();
            }
        }
    }

    public final DataObservable base = new DataObservable();

    public abstract int a();

    public abstract void c(v0_2 holder, int position);

    public abstract v0_2 d(ViewGroup parent);
}

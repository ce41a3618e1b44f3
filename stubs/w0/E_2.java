// Stand-in for AndroidX RecyclerView.Adapter (obfuscated w0.E_2): count a(), bind d/e, create f, notify c() and the observable a.
package w0;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters. The RecyclerView creates one holder per item through f, binds
 * it through e, and listens to the observable a for changes.
 */
public abstract class E_2 {
    /** Observers of this adapter's data; d marks a range changed, f a range removed. */
    public final Observable a = new Observable();

    /** Number of items. */
    public abstract int a();

    /** Binds the item at position to the holder. */
    public abstract void d(e0_2 holder, int position);

    /** Binds the item at position to the holder; payloads is empty for a full bind. */
    public abstract void e(e0_2 holder, int position, List payloads);

    /** Creates a holder whose view belongs in the given RecyclerView. */
    public abstract e0_2 f(RecyclerView parent);

    /** Tells every observer that the whole data set changed. */
    public final void c() {
        a.notifyChanged();
    }

    /** Receives the adapter's change notices (the RecyclerView registers one). */
    public abstract static class Observer {
        public abstract void onChanged();

        public abstract void onItemRangeChanged(int positionStart, int itemCount, Object payload);

        public abstract void onItemRangeRemoved(int positionStart, int itemCount);
    }

    /** The list of observers and the notices sent to them. */
    public static final class Observable {
        private final ArrayList<Observer> observers = new ArrayList<>();

        public final void registerObserver(Observer observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public final void unregisterObserver(Observer observer) {
            observers.remove(observer);
        }

        public final void notifyChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }

        /** Items positionStart..positionStart+itemCount-1 changed; payload may be null. */
        public final void d(int positionStart, int itemCount, Object payload) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        /** Items positionStart..positionStart+itemCount-1 were removed from the data. */
        public final void f(int positionStart, int itemCount) {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }
}

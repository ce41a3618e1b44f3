// Stand-in for AndroidX DiffUtil (calculateDiff -> DiffResult.dispatchUpdatesTo).
package androidx.recyclerview.widget;

/**
 * Compares an old and a new list through a Callback. The result notifies an adapter of a full
 * change when the lists differ in size, items or contents, and of nothing when they are the same.
 */
public final class DiffUtil {
    /**
     * Compares only the pairs at the same index and finds no moves, inserts or removals, where
     * AndroidX's DiffUtil computes an edit script and sends fine-grained notices.
     */
    private DiffUtil() {
    }

    public static DiffResult calculateDiff(Callback callback) {
        int oldSize = callback.getOldListSize();
        int newSize = callback.getNewListSize();
        boolean changed = oldSize != newSize;
        for (int i = 0; !changed && i < oldSize; i++) {
            changed = !callback.areItemsTheSame(i, i) || !callback.areContentsTheSame(i, i);
        }
        return new DiffResult(changed);
    }

    /** Whether the lists differ, and the notice that follows from it. */
    public static final class DiffResult {
        private final boolean changed;

        private DiffResult(boolean changed) {
            this.changed = changed;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** The two lists being compared. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }
}

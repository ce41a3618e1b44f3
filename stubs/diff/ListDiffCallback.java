// Stand-in for a DiffUtil.Callback over (new list, old list, flag), R8-merged with Play Billing's QueryProductDetailsParams.Product.Builder (now its own stub).
package diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Compares the old and new lists item by item with equals.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    private final List newList;
    private final List oldList;

    /** The flag's meaning is not visible from the callers; it does not change the comparison. */
    public ListDiffCallback(List newList, List oldList, boolean flag) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}

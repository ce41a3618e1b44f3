// Stand-in for an R8-merged class: DiffUtil.Callback over (new list, old list, flag) and Play Billing QueryProductDetailsParams.Product.Builder (A = product id, B = product type).
package com.google.android.gms.internal.measurement;

import diff.DiffCalculator;

import java.util.List;
import java.util.Objects;

/**
 * Two roles under one name. As a diff callback it compares the old and new lists item by item with
 * equals; as a product builder it only carries the id A and type B.
 */
public final class Q1_2 extends DiffCalculator.Callback {
    public String A;
    public String B;
    private final List newList;
    private final List oldList;

    public Q1_2() {
        this(null, null, false);
    }

    /** The flag's meaning is not visible from the callers; it does not change the comparison. */
    public Q1_2(List newList, List oldList, boolean flag) {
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

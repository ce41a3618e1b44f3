// Stand-in for AndroidX GridLayoutManager (working replacement: rows of spanCount cells; o1 = setSpanCount).
package androidx.recyclerview.widget;

import android.content.Context;

/** Lays a RecyclerView's items out in rows of spanCount equal cells. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Every item takes exactly one cell; there is no SpanSizeLookup, orientation or reverse layout
     * as in AndroidX.
     */
    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        o1(spanCount);
    }

    /** Sets the number of cells per row and lays the list out again when it changes. */
    public void o1(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}

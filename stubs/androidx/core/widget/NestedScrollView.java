// Stand-in for AndroidX's NestedScrollView.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A vertically scrolling container for one child, inflated from layouts. */
public class NestedScrollView extends ScrollView {
    /**
     * A plain ScrollView that does not dispatch nested scrolling to its parents, unlike AndroidX's
     * NestedScrollView.
     */
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for androidx.core AutoScrollHelper / ListViewAutoScrollHelper (compile-only: library-internal code only).
package autoscroll;

import android.view.View;
import android.widget.ListView;

public class AutoScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public ScrollRamp scroller;
    public View targetView;
    public ListView listView;

    public boolean shouldAnimate() {
        // Always false here; the library checks whether the target can still scroll.
        return false;
    }
}

// Stand-in for AndroidX StaggeredGridLayoutManager (compile-only: library-internal code only).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean checkForGaps() {
        return false;
    }
}

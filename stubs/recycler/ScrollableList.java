// Stand-in for an unidentified scrolling widget's scroll-state holder (compile-only: library-internal code only).
package recycler;

public class ScrollableList {
    public void setScrollState(int state) {
    }

    public void onScrollStopped() {
    }
}

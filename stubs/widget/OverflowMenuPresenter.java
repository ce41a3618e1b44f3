// Stand-in for AppCompat ActionMenuPresenter (compile-only: library-internal code only).
package widget;

public class OverflowMenuPresenter {
    public boolean showOverflowMenu() {
        // Always false here.
        return false;
    }
}

// Stand-in for AppCompat ActionMenuView (compile-only: library-internal code only).
package androidx.appcompat.widget;

public class ActionMenuView {
    public widget.OverflowMenuPresenter mPresenter;
}

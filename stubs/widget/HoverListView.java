// Stand-in for AppCompat DropDownListView (compile-only: library-internal code only).
package widget;

public class HoverListView {
    public Runnable resolveHoverTask;

    public void drawableStateChanged() {
    }
}

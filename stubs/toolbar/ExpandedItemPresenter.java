// Stand-in for AppCompat Toolbar.ExpandedActionViewMenuPresenter (compile-only: library-internal code only).
package toolbar;

public class ExpandedItemPresenter {
    public menu.MenuEntry currentItem;
}

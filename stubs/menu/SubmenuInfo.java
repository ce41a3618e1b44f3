// Stand-in for AppCompat CascadingMenuPopup.CascadingMenuInfo (compile-only: library-internal code only).
package menu;

public class SubmenuInfo {
    public MenuModel menu;
}

// Stand-in for AppCompat MenuItemImpl (compile-only: library-internal code only).
package menu;

public class MenuEntry {
    public boolean collapseActionView() {
        return false;
    }
}

// Stand-in for AppCompat MenuBuilder (compile-only: library-internal code only).
package menu;

import android.view.MenuItem;

public class MenuModel {
    public void close(boolean closeAllMenus) {
    }

    public boolean performItemAction(MenuItem item, Object presenter, int flags) {
        return false;
    }
}

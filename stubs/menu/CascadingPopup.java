// Stand-in for AppCompat CascadingMenuPopup (compile-only: library-internal code only).
package menu;

public class CascadingPopup {
    public boolean closeImmediately;
}

// Stand-in for AppCompat CascadingMenuPopup's hover listener (compile-only: library-internal code only).
package hover;

public class MenuHoverHandler {
    public Object popup;
}

// Stand-in for AppCompat ActionMode (compile-only: library-internal code only).
package modes;

public class ModeController {
    public void finish() {
    }
}

// Stand-in for AndroidX's ViewDragHelper (compile-only: library-internal code only).
package drag;

public class DragHelper {
    public boolean continueSettling() {
        // Always false here, as if settling had ended, while ViewDragHelper returns true while the
        // view still moves.
        return false;
    }

    public void setDragState(int state) {
    }
}

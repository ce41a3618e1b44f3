// Stand-in for AndroidX's FragmentManager (compile-only: library-internal code only).
package androidx.fragment.app;

/**
 * execPendingActions always returns false here and runs nothing, where AndroidX runs the pending
 * transactions and reports whether any ran.
 */
public class FragmentManager {
    public boolean execPendingActions(boolean allowStateLoss) {
        return false;
    }

    public boolean L() {
        return false;
    }
}

// Stand-in for AndroidX's FragmentManager (compile-only: library-internal code only).
package androidx.fragment.app;

public class K_2 {
    public boolean x(boolean allowStateLoss) {
        return false;
    }

    public boolean L() {
        return false;
    }
}

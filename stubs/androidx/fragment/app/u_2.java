// Stand-in for AndroidX's FragmentHostCallback (compile-only: library-internal code only).
package androidx.fragment.app;

import androidx.activity.k_2;

public class u_2 {
    public k_2 E;
    public K_2 D;
}

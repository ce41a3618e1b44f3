// Stand-in for AndroidX's Fragment (compile-only: library-internal code only).
package androidx.fragment.app;

import androidx.activity.k_2;

public class s_2 {
    public u_2 S;

    public k_2 I() {
        return null;
    }
}

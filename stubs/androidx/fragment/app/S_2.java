// Stand-in for AndroidX's FragmentTransition (compile-only: library-internal code only).
package androidx.fragment.app;

import java.util.ArrayList;

public class S_2 {
    public static void a(int visibility, ArrayList views) {
    }
}

// Stand-in for AndroidX's FragmentHostCallback (compile-only: library-internal code only).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class u_2 {
    public ComponentActivity E;
    public FragmentManager D;
}

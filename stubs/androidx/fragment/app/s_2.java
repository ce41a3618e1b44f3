// Stand-in for AndroidX's Fragment (compile-only: library-internal code only).
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class s_2 {
    public u_2 S;

    public ComponentActivity I() {
        return null;
    }
}

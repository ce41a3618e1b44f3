// Stand-in for AndroidX's fragment special-effects animation end callback (compile-only: library-internal code only).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class e_2 {
    public ViewGroup b;
    public View c;
    public Effect d;

    /** The special effect completed once the view transition ends. */
    public static class Effect {
        public void d() {
        }
    }
}

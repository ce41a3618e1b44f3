// Stand-in for androidx.core WindowInsetsControllerCompat.Impl (compile-only: library-internal code only).
package viewcompat;

import android.view.View;

public class InsetsControllerBase {
    public InsetsControllerBase(View view) {
    }
}

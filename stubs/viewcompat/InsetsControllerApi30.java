// Stand-in for androidx.core WindowInsetsControllerCompat.Impl30 (compile-only: library-internal code only).
package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 {
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerApi30(View view) {
    }
}

// Stand-in for Material's BottomSheetDialog outside-touch state (compile-only: library-internal code only).
package app.ui.dispatch;

import android.app.Dialog;
import android.content.Context;

public class SheetDialog extends Dialog {
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean canceledOnTouchOutsideSet;

    public SheetDialog(Context context) {
        super(context);
    }
}

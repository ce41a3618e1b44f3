// Stand-in for AndroidX's DialogFragment (compile-only: library-internal code only).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Holds two fields and none of AndroidX DialogFragment's behaviour.
 */
public class DialogFragment {
    public DialogInterface.OnDismissListener y0;
    public Dialog G0;
}

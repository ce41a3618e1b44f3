/*
 * Dismisses a permission bottom sheet when one of its controls is clicked; the action given at
 * construction selects the branch, and every branch ends by dismissing the dialog.
 */
package app.ui;

import android.view.View;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;

import java.util.ArrayList;

import sheet.PermissionDialog;

public final class PermissionSheetClickListener implements View.OnClickListener {
    public final int action;
    public final PermissionDialog dialog;

    /**
     * MainClickListener passes action 0 for the sheet's close icon.
     */
    public PermissionSheetClickListener(PermissionDialog permissionDialog, int action) {
        this.action = action;
        this.dialog = permissionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                ArrayList arrayList = MyUtility.purchaseList;
                this.dialog.dismiss();
                return;
        }
    }
}

/*
 * One click handler serves four dialog actions. Mode 0 opens the app's notification settings, mode
 * 1 exits from the permission prompt, mode 2 deletes the selected project folders, and any other
 * mode saves the auto-update check preference. Each constructor sets the mode together with host
 * and data; only the generic one lets the caller pick mode 0 or mode 3 and above. Mode 2 reaches
 * MyProjects through its static activityRef and changes its adapter, selection and action mode in
 * place.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.obvalix.vidmagic.GrantPermission;
import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyProjects;
import com.obvalix.vidmagic.MyUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Click handler whose behaviour is chosen by mode, with data and host cast to different types per
 * mode; a mismatched constructor argument fails with ClassCastException on click.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    /**
     * A PermissionDialog in modes 0 and 1, the screen name in mode 2, and a Context in the default
     * mode.
     */
    public final Object data;
    /**
     * MainActivity in mode 0, the activity to exit in mode 1, the dialog in mode 2, and the
     * CheckBox in the default mode.
     */
    public final Object host;

    /**
     * Mode 1: data is the dialog to close and host the activity to exit.
     */
    public DialogButtonListener(sheet.PermissionDialog dialog, GrantPermission activity) {
        this.mode = 1;
        this.data = dialog;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.data;
        Object obj2 = this.host;
        switch (this.mode) {
            case 0:
                Context context = (MainActivity) obj2;
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK; the settings screen opens as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tells the settings screen which app's notification settings to show.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                // The dialog is closed only after the settings screen has been launched.
                context.startActivity(intent);
                ((sheet.PermissionDialog) obj).dismiss();
                return;
            case 1:
                ((sheet.PermissionDialog) obj).dismiss();
                // The dialog is dismissed before exiting so it is not left attached to a finishing
                // activity.
                MyUtility.exitApp((Context) obj2);
                return;
            case 2:
                ((Dialog) obj2).dismiss();
                // Only the fixed string set by the single-argument constructor runs the deletion.
                if (((String) obj).equals("MyProjects")) {
                    // The result of activityRef.get() is used directly, so the MyProjects screen
                    // must still be referenced when the button is clicked.
                    MyProjects myProjects = (MyProjects) MyProjects.activityRef.get();
                    SparseBooleanArray sparseBooleanArray = myProjects.projectAdapter.selectedItems;
                    // Walks the selection from highest key to lowest so removing an item never
                    // shifts the indices still to be processed.
                    for (int size = sparseBooleanArray.size() - 1; size >= 0; size--) {
                        // Example: with keys 1 and 4 selected, key 4 is removed first, so key 1
                        // still points at the same item when its turn comes.
                        int keyAt = sparseBooleanArray.keyAt(size);
                        // An item is removed from the list only when its folder was actually
                        // deleted; failed deletions stay listed.
                        if (sparseBooleanArray.valueAt(size) && MyProjects.deleteRecursively(new File(((VideoItem) myProjects.projectList.get(keyAt)).path))) {
                            MediaListAdapter mediaListAdapter = myProjects.projectAdapter;
                            // The item is unselected before it is removed, and the adapter is told
                            // that one row at keyAt is gone.
                            mediaListAdapter.toggleSelection(keyAt);
                            ArrayList arrayList = mediaListAdapter.items;
                            arrayList.remove(keyAt);
                            mediaListAdapter.mObservable.notifyItemRangeRemoved(keyAt, 1);
                            // The scroll view is shown (VISIBLE) only when the list becomes empty,
                            // otherwise GONE.
                            mediaListAdapter.scrollView.setVisibility(arrayList.isEmpty() ? 0 : 8);
                            // Action mode ends once nothing is selected.
                            if (myProjects.projectAdapter.selectedItems.size() == 0 && myProjects.actionMode != null) {
                                myProjects.actionMode.finish();
                            }
                        }
                    }
                }
                return;
            default:
                // The checkbox state is read at click time, and data must be a Context so the
                // preferences can be opened.
                boolean isChecked = ((CheckBox) obj2).isChecked();
                SharedPreferences.Editor edit = MyUtility.getPreferences((Context) obj).edit();
                // Stores "0" when the box is checked and "1" when it is not.
                edit.putString("sp_auto_check_update", isChecked ? "0" : "1");
                edit.apply();
                return;
        }
    }

    /**
     * The mode comes straight from the caller, so host and data must match the types that mode
     * casts to.
     */
    public DialogButtonListener(KeyEvent.Callback callback, Object data, int mode) {
        // host takes a KeyEvent.Callback, so an Activity, a Dialog or a View all fit, and each
        // mode casts it to the type it needs.
        this.mode = mode;
        this.host = callback;
        this.data = data;
    }

    public DialogButtonListener(Dialog dialog) {
        this.mode = 2;
        this.host = dialog;
        this.data = "MyProjects";
    }
}

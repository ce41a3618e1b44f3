/*
 * Handles clicks for several MainActivity controls in one listener class, with the action number
 * given at construction choosing the behaviour. The actions open the changelog dialog, start the
 * subscription or settings screen without a transition animation, run the notification-permission
 * flow on Android 13 and later, or hide the permission banner. The permission flow either asks the
 * system directly or first shows a bottom sheet whose close and allow controls are wired to
 * PermissionSheetClickListener and DialogButtonListener.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.R;
import com.obvalix.vidmagic.Settings;
import com.obvalix.vidmagic.Subscription;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;


import permissions.PermissionHelper;
import sheet.PermissionDialog;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 pick a specific action; any other value hides the permission banner.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        switch (this.action) {
            case 0:
                MyUtility.showChangelogDialog(this.activity, "1", this.activity.updateList);
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                mainActivity.getClass();
                intent = new Intent(mainActivity, (Class<?>) Subscription.class);
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition when the new screen
                // opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mainActivity.startActivity(intent);
                return;
            case 2:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.getClass();
                intent = new Intent(mainActivity2, (Class<?>) Settings.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mainActivity2.startActivity(intent);
                return;
            case 3:
                MainActivity mainActivity3 = this.activity;
                // The flow runs only on API 33 and above, where POST_NOTIFICATIONS is a runtime
                // permission; on lower versions the click does nothing.
                if (Build.VERSION.SDK_INT >= 33) {
                    // When the stored sp_first_time value is "0" the permission is requested
                    // straight away; any other value goes on to the rationale check.
                    if (!mainActivity3.getSharedPreferences("sp", 0).getString("sp_first_time", "").equals("0")) {
                        // If a rationale should be shown, the system request is made directly;
                        // otherwise the bottom sheet is shown first.
                        if (PermissionHelper.shouldShowRationale(mainActivity3, "android.permission.POST_NOTIFICATIONS")) {
                            // Both request paths use request code 1, so the activity's
                            // permission-result handling treats them the same way.
                            PermissionHelper.requestPermissions(mainActivity3, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                            return;
                        }
                        PermissionDialog permissionDialog = new PermissionDialog(mainActivity3);
                        View inflate = View.inflate(mainActivity3, R.layout.permission_bottom_sheet, null);
                        permissionDialog.setContentView(inflate);
                        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully
                        // instead of peeking.
                        BottomSheetBehavior.from((View) inflate.getParent()).setState(3);
                        permissionDialog.show();
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.logo_img);
                        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.close_dialog);
                        Button button = (Button) inflate.findViewById(R.id.button_allow_permission);
                        // Glide loads the notification drawable into the sheet's logo image.
                        Glide.getRetriever(mainActivity3).get(mainActivity3).load(Integer.valueOf(R.drawable.notification)).into(imageView);
                        // The close icon only dismisses the sheet, while the allow button goes
                        // through DialogButtonListener (mode 0, notification settings).
                        imageView2.setOnClickListener(new PermissionSheetClickListener(permissionDialog, 0));
                        button.setOnClickListener(new DialogButtonListener(mainActivity3, permissionDialog, 0));
                        return;
                    }
                    PermissionHelper.requestPermissions(mainActivity3, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                    return;
                }
                mainActivity3.getClass();
                return;
            default:
                // 8 is View.GONE, so the banner also stops taking up layout space.
                this.activity.permissionBanner.setVisibility(8);
                return;
        }
    }
}

package app.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.obvalix.vidmagic.GrantPermission;
import com.obvalix.vidmagic.MyUtility;

// Click handling for GrantPermission: action 0 hands over to MyUtility.exitApp; any other action
// requests the media/storage permission, or opens the app's settings page when the button does not read "Allow".
public final class PermissionClickListener implements View.OnClickListener {
    /**
     * 0 closes the app through MyUtility.exitApp; every other value takes the permission path.
     */
    public final int action;
    public final GrantPermission permission;

    public PermissionClickListener(GrantPermission permission, int action) {
        this.action = action;
        this.permission = permission;
    }

    @Override
    public void onClick(View v) {
        GrantPermission activity = permission;
        switch (action) {
            case 0: { // secondary button
                MyUtility.exitApp(activity);
                break;
            }
            default: { // primary button
                // This is an exact, case-sensitive match on the visible label. Any other text,
                // including a translated "Allow", goes to the settings page instead.
                if (activity.primaryButton.getText().toString().equals("Allow")) {
                    if (MyUtility.hasStoragePermission(activity)) {
                        // permission already granted -> finish the activity
                        activity.finish();
                    } else {
                        // ask for the permission
                        if (Build.VERSION.SDK_INT >= 33) {
                            // From API 33 the three per-media-type read permissions are requested
                            // together. Older versions request WRITE_EXTERNAL_STORAGE alone.
                            permissions.PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}, 1);
                        } else {
                            permissions.PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                } else {
                    // navigate to manual setting
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                    // The package: URI opens this app's own details page. NEW_TASK starts that
                    // page in a task of its own.
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                break;
            }
        }
    }
}

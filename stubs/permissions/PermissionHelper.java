// Stand-in for AndroidX's ActivityCompat permission calls (the first commit also names it F.f and permission.PermissionHelper).
package permissions;

import android.app.Activity;

/** Runtime-permission requests and rationale checks made on an activity. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** Shows the system permission prompt; the answer arrives in onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** True when the user has declined the permission before and a rationale should be shown. */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

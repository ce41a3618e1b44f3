// Stand-in for AndroidX's ContextCompat.checkSelfPermission (the first commit also names it G.f).
package permissions;

import android.content.Context;

/** Permission state checks for the running app. */
public final class PermissionCheck {
    private PermissionCheck() {
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app's process. */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}

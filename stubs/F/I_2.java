// Stand-in for AndroidX's NotificationManagerCompat.
package F;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts notifications through the platform NotificationManager held in {@code b}. */
public final class I_2 {
    /** The id the app's notices are posted under; a newer notice replaces the shown one. */
    public static final int NOTIFICATION_ID = 1;

    public final NotificationManager b;

    public I_2(Context context) {
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts the notification. */
    public final void a(Notification notification) {
        b.notify(null, NOTIFICATION_ID, notification);
    }
}

// Stand-in for AndroidX's NotificationManagerCompat with its API-26 channel helper.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Posts notifications through the platform NotificationManager held in {@code mNotificationManager}. */
public final class NotificationManagerCompat {
    /** The id the app's notices are posted under; a newer notice replaces the shown one. */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Posts every notification under the fixed id 1 with no tag, where AndroidX's notify takes the
     * id from the caller.
     */
    public final NotificationManager mNotificationManager;

    public NotificationManagerCompat(Context context) {
        this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts the notification under {@link #NOTIFICATION_ID}. */
    public final void notify(Notification notification) {
        mNotificationManager.notify(null, NOTIFICATION_ID, notification);
    }

    /** Creates notification channels (API 26+). */
    public static final class Api26Impl {
        private Api26Impl() {
        }

        public static void createNotificationChannel(NotificationManager manager, NotificationChannel channel) {
            manager.createNotificationChannel(channel);
        }
    }
}

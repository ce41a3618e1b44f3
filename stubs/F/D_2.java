// Stand-in for AndroidX's API-26 NotificationManagerCompat helper.
package F;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Creates notification channels (API 26+). */
public final class D_2 {
    private D_2() {
    }

    public static void a(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}

// Stand-in for R8-outlined NotificationChannel calls (the app's channel settings; bodies chosen here).
package M0;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.provider.Settings;

/**
 * The app's update-notice channel: {@link #a()} creates it, and the other methods apply one
 * setting each, in the order the messaging service calls them.
 */
public final class d_2 {
    public static final String CHANNEL_ID = "vidmagic_notification_channel_1";
    public static final String CHANNEL_NAME = "VidMagic updates";

    private d_2() {
    }

    public static NotificationChannel a() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void w(NotificationChannel channel) {
        channel.setDescription("New VidMagic versions");
    }

    public static void z(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void A(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void B(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void C(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void D(NotificationChannel channel) {
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    }

    public static void i(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}

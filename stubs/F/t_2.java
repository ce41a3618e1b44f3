// Stand-in for AndroidX's NotificationCompat.Builder.
package F;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Collects a notification's title, text, content intent, channel and large icon, plus the
 * template notification {@code s} whose icon, ticker, defaults, vibration and flags the caller sets
 * directly; {@link #a()} builds a platform notification from all of them.
 */
public final class t_2 {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final Notification s = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public String q;
    public Bitmap largeIcon;

    public t_2(Context context, String channelId) {
        this.context = context;
        this.q = channelId;
    }

    /** Cuts overlong text to the length notifications keep; null stays null. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    /** Sets the large icon. */
    public final void d(Bitmap icon) {
        this.largeIcon = icon;
    }

    /** Sets or clears auto-cancel on the template. */
    public final void c(boolean autoCancel) {
        if (autoCancel) {
            s.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            s.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
    }

    /** Builds a new notification; each call returns a fresh object. */
    public final Notification a() {
        Notification.Builder builder = new Notification.Builder(context, q)
                .setWhen(s.when)
                .setSmallIcon(s.icon)
                .setTicker(s.tickerText)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setLargeIcon(largeIcon)
                .setDefaults(s.defaults)
                .setVibrate(s.vibrate);
        Notification notification = builder.build();
        notification.flags |= s.flags;
        return notification;
    }
}

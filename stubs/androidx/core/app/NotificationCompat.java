// Stand-in for AndroidX's NotificationCompat with its Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Offers only a Builder covering title, text, content intent, channel, large icon and the
 * template's icon, ticker, defaults, vibration and flags. AndroidX's builder carries many more
 * fields, and its setters return the builder for chaining where these return void.
 */
public class NotificationCompat {

    /**
     * Collects a notification's title, text, content intent, channel and large icon, plus the
     * template notification {@code mNotification} whose icon, ticker, defaults, vibration and flags
     * the caller sets directly; {@link #build()} builds a platform notification from all of them.
     */
    public static class Builder {
        public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context mContext;
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public PendingIntent mContentIntent;
        public String mChannelId;
        public Bitmap mLargeIcon;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
        }

        /** Cuts overlong text to the length notifications keep; null stays null. */
        public static CharSequence limitCharSequenceLength(CharSequence text) {
            if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
                return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            }
            return text;
        }

        /** Sets the large icon. */
        public final void setLargeIcon(Bitmap icon) {
            this.mLargeIcon = icon;
        }

        /** Sets or clears auto-cancel on the template. */
        public final void setAutoCancel(boolean autoCancel) {
            if (autoCancel) {
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                mNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
            }
        }

        /** Builds a new notification; each call returns a fresh object. */
        public final Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setWhen(mNotification.when)
                    .setSmallIcon(mNotification.icon)
                    .setTicker(mNotification.tickerText)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setLargeIcon(mLargeIcon)
                    .setDefaults(mNotification.defaults)
                    .setVibrate(mNotification.vibrate);
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}

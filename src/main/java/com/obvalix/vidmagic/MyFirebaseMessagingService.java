/*
 * Handles incoming Firebase Cloud Messaging data messages by switching on their "title" field; a
 * missing or unknown title does nothing. For "update_notifications", a notification is built only
 * when the message carries a version that differs from the installed versionName. It uses channel
 * vidmagic_notification_channel_1, the heading, the description and the app icon, and is posted
 * only if notification permission is granted. After posting, the message text is saved under
 * sp_fcm_updates in the "sp" preferences. For "ad_notifications", the message is only saved under
 * sp_ad_network.
 */
package com.obvalix.vidmagic;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import permissions.PermissionCheck;

import M0.d_2;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Values come from the data payload only, and getOrDefault with null leaves absent keys as
        // null.
        String title = remoteMessage.getData().getOrDefault("title", null);
        String message;

        if (title != null) {
            switch (title) {
                case "update_notifications" -> {
                    String notificationTitle = remoteMessage.getData().getOrDefault("heading", null);
                    String notificationVersion = remoteMessage.getData().getOrDefault("version", null);
                    String notificationDescription = remoteMessage.getData().getOrDefault("description", null);
                    String notificationMessage = remoteMessage.getData().getOrDefault("message", null);

                    try {
                        PackageManager packageManager = getPackageManager();
                        // The installed versionName read here is what the message's version is
                        // compared against.
                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);

                        // A message without a version shows nothing, and an equal version means
                        // the installed app already matches, so nothing is shown or stored.
                        if (notificationVersion != null) {
                            if (!notificationVersion.equals(packageInfo.versionName)) {
                                NotificationManagerCompat notificationManager = new NotificationManagerCompat(this);
                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "vidmagic_notification_channel_1");
                                // Alias to the builder's own Notification object; the writes
                                // through it below (small icon, ticker, defaults, flags,
                                // vibration) land on the object the builder builds from.
                                Notification notification = notificationBuilder.mNotification;

                                // Channels exist only on API 26 and later; there the channel is
                                // set up through d_2, given the vibration pattern and registered,
                                // and registering an existing id again does not duplicate it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    NotificationChannel notificationChannel = d_2.a();
                                    d_2.w(notificationChannel);
                                    d_2.z(notificationChannel);
                                    d_2.A(notificationChannel);
                                    d_2.B(notificationChannel);
                                    d_2.C(notificationChannel);
                                    d_2.D(notificationChannel);
                                    // Alternating off and on durations in milliseconds, starting
                                    // with a wait: off 100, on 200, off 300, on 400, and so on.
                                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                                    d_2.i(notificationChannel);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        NotificationManagerCompat.Api26Impl.createNotificationChannel(notificationManager.mNotificationManager, notificationChannel);
                                    }
                                }

                                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
                                // front and drops activities above it instead of stacking a new
                                // one; NEW_TASK is needed because a service starts it.
                                Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // FLAG_IMMUTABLE supplies the mutability flag required on Android
                                // 12 and later; with request code 0 and the same intent, later
                                // notifications reuse the same PendingIntent.
                                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                                        PendingIntent.FLAG_IMMUTABLE);

                                notificationBuilder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(notificationTitle);
                                Bitmap bitmapIcon;

                                // Convert the app icon into a bitmap for the large icon
                                if (icon instanceof BitmapDrawable) {
                                    bitmapIcon = ((BitmapDrawable) icon).getBitmap();
                                } else {
                                    // Drawables without a bitmap, such as adaptive icons, are
                                    // drawn onto a bitmap of their intrinsic size; sizes of 0 or
                                    // less become 1 because createBitmap rejects non-positive
                                    // dimensions.
                                    int iconWidth = icon.getIntrinsicWidth();
                                    int iconHeight = icon.getIntrinsicHeight();
                                    bitmapIcon = Bitmap.createBitmap(iconWidth <= 0 ? 1 : iconWidth, iconHeight <= 0 ? 1 : iconHeight,
                                            Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmapIcon);
                                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                    icon.draw(canvas);
                                }

                                notificationBuilder.setLargeIcon(bitmapIcon);
                                notification.icon = R.drawable.ic_notification;
                                notificationBuilder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(notificationDescription);
                                // On this path title always equals "update_notifications", so that
                                // string is the ticker text.
                                notification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(title);
                                // DEFAULT_ALL asks for the default sound, vibration and lights,
                                // ONLY_ALERT_ONCE keeps an updated notification from alerting
                                // again, and AUTO_CANCEL removes it when tapped.
                                notification.defaults = Notification.DEFAULT_ALL;
                                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                notificationBuilder.setAutoCancel(true);
                                notificationBuilder.mChannelId = "vidmagic_notification_channel_1";
                                notificationBuilder.mContentIntent = pendingIntent;
                                notification.vibrate = new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400};
                                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;

                                // Without POST_NOTIFICATIONS the method returns here, so neither
                                // the notification nor the sp_fcm_updates value is written.
                                if (PermissionCheck.check(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }

                                notificationManager.notify(notificationBuilder.build());
                                // Saved only after notify returns; a missing "message" key stores
                                // null, which a SharedPreferences editor treats as removing the
                                // key.
                                getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_fcm_updates", notificationMessage).apply();
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure on this path, including a throwing notify call, is logged,
                        // and the preference is not updated.
                        Log.e("MyFirebaseMessagingService", "An error occurred.", exception);
                    }
                }
                case "ad_notifications" -> {
                    // Stored regardless of other fields; a missing message removes sp_ad_network
                    // the same way.
                    message = remoteMessage.getData().getOrDefault("message", null);

                    getSharedPreferences("sp", MODE_PRIVATE).edit().putString("sp_ad_network", message).apply();
                }
            }
        }
    }
}

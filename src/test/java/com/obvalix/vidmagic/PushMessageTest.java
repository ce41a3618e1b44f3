/*
 * Robolectric tests that hand push payloads to MyFirebaseMessagingService through deliver, which
 * builds the service with the data intent and runs one start command. The first test follows an
 * update message to a posted notification and a stored changelog, then has MainActivity show the
 * changelog and reset the stored value. It ends with an ad message that only stores the network
 * name. The second shows that when notifications are denied, neither the notification nor the
 * changelog is written.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * J27: a push message delivered to MyFirebaseMessagingService the way the system starts it, with
 * the message data as the intent's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * One version whose description lists items separated by semicolons; the dialog later shows
     * each item as its own bulleted line.
     */
    private static final String CHANGELOG = "{\"jsonResult\":[{\"version\":\"9.9\",\"description\":\"Faster export;New tool\"}]}";

    private static void deliver(Intent data) {
        Application app = RuntimeEnvironment.getApplication();
        // Targets the service explicitly while keeping the extras as the message data.
        data.setClass(app, MyFirebaseMessagingService.class);
        // No start flags and start id 1, as for a first start by the system.
        Robolectric.buildService(MyFirebaseMessagingService.class, data).create().startCommand(0, 1);
    }

    @Test
    public void updateNoticeIsPostedAndChangelogStored_adNetworkStored() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        deliver(new Intent().putExtra("title", "update_notifications").putExtra("heading", "VidMagic 9.9")
                .putExtra("version", "9.9").putExtra("description", "A new version is out").putExtra("message", CHANGELOG));

        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(system);
        // Exactly one notification is posted for the update message.
        assertEquals(1, manager.size());
        Notification notice = manager.getAllNotifications().get(0);
        assertEquals("vidmagic_notification_channel_1", notice.getChannelId());
        assertNotNull(system.getNotificationChannel("vidmagic_notification_channel_1"));
        assertEquals("VidMagic 9.9", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new version is out", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notice.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The notice's PendingIntent opens MainActivity, as read from its saved intent.
        assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        SharedPreferences prefs = app.getSharedPreferences("sp", 0);
        // The whole payload is stored as it arrived.
        assertEquals(CHANGELOG, prefs.getString("sp_fcm_updates", ""));

        // The main screen shows the stored changelog once.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog changelog = ShadowDialog.getLatestDialog();
        // Each semicolon-separated item becomes a line of bullet, tab and text.
        assertEquals("\u25CF\tFaster export\n\u25CF\tNew tool\n",
                ((TextView) changelog.findViewById(R.id.textViewChanges)).getText().toString());
        // After the dialog shows, the stored value is reset to "0".
        assertEquals("0", prefs.getString("sp_fcm_updates", ""));

        deliver(new Intent().putExtra("title", "ad_notifications").putExtra("message", "admob"));
        // An ad message stores its message text as the network name and posts nothing, so the
        // count stays at one.
        assertEquals("admob", prefs.getString("sp_ad_network", ""));
        assertEquals(1, manager.size());
    }

    @Test
    public void updateNoticeWaitsForNotificationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        deliver(new Intent().putExtra("title", "update_notifications").putExtra("heading", "VidMagic 9.9")
                .putExtra("version", "9.9").putExtra("description", "A new version is out").putExtra("message", CHANGELOG));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the permission denied nothing is posted, and sp_fcm_updates is never written, so
        // the default "" comes back.
        assertEquals(0, shadowOf(manager).size());
        assertEquals("", app.getSharedPreferences("sp", 0).getString("sp_fcm_updates", ""));
    }
}

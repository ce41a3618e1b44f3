/*
 * Robolectric tests that open Settings the way the main screen's gear does, through openSettings,
 * then click its rows and check the started intents, the dialogs and one stored preference. click
 * performs a click, idles the main looper and returns the next started intent, so each call reads
 * the intent its own click started. The share test registers messenger packages with the shadow
 * package manager, installs MediaStoreHost, and turns checkActivities on and off to make starts
 * fail. The update test waits until the dialog closes or a backend failure is logged.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J24: Settings, opened with the main screen's gear icon, and what each of its rows does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared application; its preferences and started-activity queue are what the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Settings as the main screen's gear icon (id upgrade) opens it. */
    private Settings openSettings() {
        // What the splash writes before the main screen opens.
        app.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putString("sp_auto_check_update", "1")
                .putString("sp_fcm_updates", "0").commit();
        // sp_auto_check_update "1" makes the switch start checked, which
        // switchWritesAutoUpdatePref asserts first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops any intents the main screen started while launching, so the next one read belongs
        // to the gear click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.upgrade).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Settings.class, intent).setup().get();
    }

    private Intent click(Settings settings, int id) {
        settings.findViewById(id).performClick();
        // Runs anything the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void switchWritesAutoUpdatePref() {
        Settings settings = openSettings();
        assertTrue(settings.autoUpdateSwitch.isChecked());
        settings.autoUpdateSwitch.performClick();
        // Each click flips the switch and writes "0" or "1" straight to the preference.
        assertEquals("0", MyUtility.getPreferences(app).getString("sp_auto_check_update", ""));
        settings.autoUpdateSwitch.performClick();
        assertEquals("1", MyUtility.getPreferences(app).getString("sp_auto_check_update", ""));
    }

    @Test
    public void rowsStartTheirScreensAndLinks() {
        Settings settings = openSettings();
        // Each row starts one screen; the assertions pair row ids with the classes they actually
        // open.
        assertEquals(Help.class.getName(), click(settings, R.id.resetSettings).getComponent().getClassName());
        assertEquals(About.class.getName(), click(settings, R.id.privacyPolicy).getComponent().getClassName());
        assertEquals(TermsConditions.class.getName(), click(settings, R.id.shareApp).getComponent().getClassName());
        assertEquals(PrivacyPolicy.class.getName(), click(settings, R.id.aboutApp).getComponent().getClassName());

        Intent chooser = click(settings, R.id.sharedFolder);
        // The sharedFolder row wraps its mail intent in a chooser; the inner SENDTO carries the
        // address and the subject.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@vidmagic.example", mail.getDataString());
        assertEquals("VidMagic Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Both rows open market: Uris, one for the app's own details page and one for a publisher
        // search.
        assertEquals("market://details?id=com.obvalix.vidmagic", click(settings, R.id.removeAds).getDataString());
        assertEquals("market://search?q=pub:Sample%20Studio", click(settings, R.id.rateApp).getDataString());

        settings.findViewById(R.id.backButton).performClick();
        assertTrue(settings.isFinishing());
        // Built without an intent, the screen must still finish on a back press.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void shareDialogSendsOrOffersTheStore() {
        Settings settings = openSettings();
        settings.findViewById(R.id.moreApps).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Neither messenger is installed: only the e-mail button is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_share_whatsapp).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_share_whatsapp_business).getVisibility());
        dialog.findViewById(R.id.btn_share_mail).performClick();
        // The mail button closes the dialog and sends a bare mailto with the store link in its
        // text.
        assertFalse(dialog.isShowing());
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("https://play.google.com/store/apps/details?id=com.obvalix.vidmagic"));

        // Registers the media store so the messenger share can carry the EXTRA_STREAM asserted
        // below.
        MediaStoreHost.install();
        // With both packages present, the dialog shows their buttons.
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        settings.findViewById(R.id.moreApps).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_share_whatsapp).getVisibility());
        dialog.findViewById(R.id.btn_share_whatsapp).performClick();
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.share_app_text)));

        // Installed but with no activity taking the share: the app offers its store page.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.moreApps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_whatsapp_business).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.msg_install_whatsapp_business),
                ((TextView) confirm.findViewById(R.id.textViewMessage)).getText().toString());
        // Turned off again before Yes, so the store intent starts without needing a resolving
        // activity.
        shadowOf(app).checkActivities(false);
        confirm.findViewById(R.id.buttonYes).performClick();
        assertEquals("market://details?id=com.whatsapp.w4b", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * A package with an ApplicationInfo but no activities, which is enough for package lookups to
     * find it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void updateCheckDialogAsksTheBackend() throws Exception {
        Settings settings = openSettings();
        // Clears the log so failureLogged sees only this request's outcome.
        ShadowLog.clear();
        settings.findViewById(R.id.feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading image shows while the request is pending.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_loading).getVisibility());
        // The request's answer either closes the dialog (reply) or is logged (no backend running;
        // UpdateCheckTest runs the backend).
        for (int i = 0; i < 200 && dialog.isShowing() && !failureLogged(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!dialog.isShowing() || failureLogged());
        // The close button dismisses the dialog whether or not a reply arrived.
        dialog.findViewById(R.id.btn_update_close).performClick();
        assertFalse(dialog.isShowing());

        // Offline: no request, the no-network dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.feedback).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.msg_no_internet),
                ((TextView) message.findViewById(R.id.textViewMessage)).getText().toString());
    }

    private static boolean failureLogged() {
        // Only this exact tag and message count as a failure; other log lines are ignored.
        return ShadowLog.getLogs().stream().anyMatch(l -> "MyUtility".equals(l.tag) && "Backend request failed.".equals(l.msg));
    }
}

package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J25: About, FAQ, Help, Privacy and Terms, each opened from the row or link that leads to it. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks view id on from and starts the activity it asked for. */
    private <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private Settings settings() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    private void online(boolean on) {
        NetworkInfo info = on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @Test
    public void aboutShowsTitleAndStartsItsLinks() {
        About about = follow(settings(), R.id.privacyPolicy, About.class);
        assertEquals("VidMagic", about.titleView.getText().toString());
        assertEquals("v" + MyUtility.getPackageInfoSafe(about).versionName, about.versionView.getText().toString());
        assertEquals("market://details?id=com.obvalix.vidmagic", click(about, R.id.moreAppBtn).getDataString());
        assertEquals("market://search?q=pub:Sample%20Studio", click(about, R.id.shareAppBtn).getDataString());
        assertEquals("http://www.sample-studio.example", click(about, R.id.tncTv).getDataString());
        Intent mail = click(about, R.id.privacyPolicy).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@vidmagic.example", mail.getDataString());
        about.findViewById(R.id.upArrow).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void faqExpandsAnAnswer() {
        Subscription subscription = Robolectric.buildActivity(Subscription.class).setup().get();
        Faq faq = follow(subscription, R.id.txt_privacy, Faq.class);
        ExpandableListView list = faq.findViewById(R.id.faq_list);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        layout(list);
        View refund = list.getChildAt(1);
        assertEquals("Can I have a refund?", ((TextView) refund.findViewById(R.id.faq_question)).getText().toString());
        list.performItemClick(refund, 1, list.getItemIdAtPosition(1));
        assertTrue(list.isGroupExpanded(1));
        layout(list);
        TextView answer = list.getChildAt(2).findViewById(R.id.faq_answer);
        assertTrue(answer.getText().toString().startsWith("You can request a refund within 48 hours"));
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void helpClosesByArrowAndBack() {
        Settings settings = settings();
        Help help = follow(settings, R.id.resetSettings, Help.class);
        help.findViewById(R.id.back).performClick();
        assertTrue(help.isFinishing());
        help = follow(settings, R.id.resetSettings, Help.class);
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void privacyRetriesWhenBackOnline() {
        online(false);
        PrivacyPolicy policy = follow(settings(), R.id.aboutApp, PrivacyPolicy.class);
        assertEquals(View.VISIBLE, policy.offlineLayout.getVisibility());
        assertNull(shadowOf(policy.webView).getLastLoadedUrl());
        online(true);
        policy.findViewById(R.id.acceptButton).performClick();
        assertEquals(View.GONE, policy.offlineLayout.getVisibility());
        assertEquals("https://www.appsite.example/privacy-policy-app", shadowOf(policy.webView).getLastLoadedUrl());
        // Connected but the page itself fails: the web client brings the retry layout back.
        shadowOf(policy.webView).getWebViewClient().onReceivedError(policy.webView, mainFrame(), null);
        assertEquals(View.VISIBLE, policy.offlineLayout.getVisibility());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://www.appsite.example/privacy-policy-app"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void termsRetriesWhenBackOnline() {
        online(false);
        TermsConditions terms = follow(settings(), R.id.shareApp, TermsConditions.class);
        assertEquals(View.VISIBLE, terms.offlineLayout.getVisibility());
        assertNull(shadowOf(terms.termsWebView).getLastLoadedUrl());
        online(true);
        terms.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, terms.offlineLayout.getVisibility());
        assertEquals("https://www.sample-studio.example/terms-and-conditions-app", shadowOf(terms.termsWebView).getLastLoadedUrl());
        terms.findViewById(R.id.img_back).performClick();
        assertTrue(terms.isFinishing());
    }
}

/*
 * Tests the subscription screen reached from the main screen's crown icon. openFromMainScreen
 * grants media permissions, builds MainActivity, taps the settings icon, builds Subscription from
 * the intent that tap started, and idles so the plans load. One test walks plan choice, purchase
 * and restore. The other puts a purchase into BillingClient's test list and checks that nothing is
 * recorded as bought. The tests share the "sp" preferences and the static test purchase list,
 * which clearStore empties after each test.
 */
package com.obvalix.vidmagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * J26: the crown icon on the main screen opens Subscription, which lists the billing stand-in's
 * three plans with prices; a purchase and a restore end unpaid, and a purchase the store reports
 * is refused by the verifier.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @After
    public void clearStore() {
        // The test purchase list is static, so emptying it keeps one test's purchase out of the
        // next.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String subtitle(GridView grid, int position) {
        // Builds a fresh cell from the adapter with no view to reuse, so the text comes from the
        // adapter's data.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.secondary_text)).getText().toString();
    }

    /** Opens Subscription from the main screen's crown icon and waits for the plan grid. */
    private static Subscription openFromMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so its setup runs with them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets tasks posted during startup run before the tap.
        idle(500);
        main.findViewById(R.id.settings).performClick();
        // The tap only records the intent, and the Subscription below is built from it, so it gets
        // the same extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Subscription.class.getName(), started.getComponent().getClassName());
        Subscription subscription = Robolectric.buildActivity(Subscription.class, started).setup().get();
        // Three seconds for the plans to load into the grid.
        idle(3000);
        return subscription;
    }

    @Test
    public void plansFromStoreAndPurchaseAndRestoreEndUnpaid() {
        Subscription sub = openFromMainScreen();
        SharedPreferences prefs = sub.getSharedPreferences("sp", 0);
        GridView grid = sub.findViewById(R.id.grd_plans);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("$1.99", subtitle(grid, 0));
        assertEquals("$9.99", subtitle(grid, 1));
        assertEquals("$5.99", subtitle(grid, 2));
        // The second plan is selected before any tap.
        assertTrue(sub.planSelector.selectedItems.get(1));

        // Choose the monthly plan: only it is selected, its details are fetched for the purchase.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle(500);
        assertTrue(sub.planSelector.selectedItems.get(0));
        assertFalse(sub.planSelector.selectedItems.get(1));
        assertEquals("vidmagic_monthly_subscription", sub.productDetailsCache.productId);
        // The chosen plan's price is stored under sp_purchase_price.
        assertEquals("$1.99", prefs.getString("sp_purchase_price", ""));

        // Purchase: the stand-in's flow ends without a purchase; the user is told, nothing is paid.
        String status = sub.statusText.getText().toString();
        sub.findViewById(R.id.btn_purchase).performClick();
        idle(500);
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals(status, sub.statusText.getText().toString());
        assertFalse(MyUtility.isPurchased(sub));

        // Restore: the store has no purchases.
        sub.findViewById(R.id.txt_subscribe).performClick();
        idle(1000);
        // The restore writes "0"; the "" default tells an unwritten key apart.
        assertEquals("0", prefs.getString("sp_purchase", ""));
        assertFalse(MyUtility.isPurchased(sub));
    }

    @Test
    public void storePurchaseIsRefusedByVerifier() throws Exception {
        Subscription sub = openFromMainScreen();
        // One acknowledged yearly purchase, with token t1 and purchaseState 0, plus a signature
        // string.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"productId\":\"vidmagic_yearly_subscription\",\"purchaseToken\":\"t1\","
                        + "\"purchaseState\":0,\"acknowledged\":true}", "c2lnbmF0dXJl")));
        sub.findViewById(R.id.txt_subscribe).performClick();
        idle(1000);
        SharedPreferences prefs = sub.getSharedPreferences("sp", 0);
        assertEquals("0", prefs.getString("sp_purchase", ""));
        // No product ids are stored for the refused purchase.
        assertEquals("", prefs.getString("sp_product_ids", ""));
        // The store's purchase did reach the verifier, which refused it.
        assertFalse(ShadowLog.getLogsForTag("PurchaseVerifier").isEmpty());
        assertFalse(MyUtility.isPurchased(sub));
    }
}

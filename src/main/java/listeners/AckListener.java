/*
 * Handles the billing library's answer to one acknowledge request, bound to the purchase and
 * activity given at construction. Only a response code of 0 leads to any recording; every other
 * code is logged and dropped, with no retry here.
 */
package listeners;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyUtility;

/**
 * Acknowledgement answer for a verified purchase (id 9): once the store took it, the purchase is
 * recorded like an already acknowledged one (sp_purchase "1", its products in sp_product_ids,
 * the backend told) and the main screen's title shows the new state.
 */
public final class AckListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final int id;
    public final Activity activity;

    public AckListener(Purchase purchase, int id, Activity activity) {
        this.purchase = purchase;
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // Code 0 is the billing library's OK; any other code leaves the purchase unrecorded.
        if (result.responseCode != 0) {
            Log.w("PurchaseRestoreTask", "Acknowledge failed: " + result.responseCode);
            return;
        }
        // The product list's toString form is added as a single entry.
        MyUtility.purchaseList.add("" + purchase.getProducts());
        MyUtility.getPreferences(activity).edit().putString("sp_purchase", "1").apply();
        // The whole list is saved as its toString in the "sp" preferences file, opened in private
        // mode (0).
        activity.getSharedPreferences("sp", 0).edit().putString("sp_product_ids", "" + MyUtility.purchaseList).apply();
        MyUtility.handlePurchase(purchase, null, activity);
        // Only the main screen has this title; other activities skip the refresh.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).toolbarTitle.setText(MyUtility.getPurchaseStatusText(activity));
        }
    }
}

/*
 * Receives the billing library's result for a purchase flow started from the Subscription screen
 * and picks one of three outcomes by response code. A successful, non-empty list goes to a new
 * PurchaseCallback; everything else becomes a toast.
 */
package purchases;

import app.ui.PurchaseCallback;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.Subscription;

import java.util.List;

/**
 * How the Subscription screen's purchase flow ended (id 24): bought purchases go to the same
 * verify-and-record step as restored ones; a cancel or a failure is told to the user.
 */
public final class PurchasesListener implements PurchasesUpdatedListener {
    public final Subscription subscription;
    public final int id;

    public PurchasesListener(Subscription subscription, int id) {
        this.subscription = subscription;
        this.id = id;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Code 0 with a null or empty list does not count as success and falls through to the
        // failure toast.
        if (result.responseCode == 0 && purchases != null && !purchases.isEmpty()) {
            new PurchaseCallback(subscription).postPurchases(purchases);
        } else if (result.responseCode == 1) {
            // Code 1 is the billing library's user-cancelled response.
            MyUtility.showToast(subscription, "Purchase cancelled.");
        } else {
            // Every other response code ends here with the same message.
            MyUtility.showToast(subscription, "Purchase failed, please try again.");
        }
    }
}

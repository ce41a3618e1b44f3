// Stand-in for Play Billing's purchase-history timeout (a Runnable lambda, R8-merged with the Mobile Ads worker start-up as internal.ads.Cy; that role is runners.InitTask).
package billing;

import com.android.billingclient.api.PurchaseHistoryResponseListener;

/**
 * Tells the purchase-history listener (arg) that the query timed out. The client and the id are
 * the merged lambda's captures; the stand-in needs neither.
 */
public final class PurchaseHistoryTimeout implements Runnable {
    public final Object target;
    public final int id;
    public final Object arg;

    public PurchaseHistoryTimeout(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((PurchaseHistoryResponseListener) arg).onPurchaseHistoryResponse(
                BillingResults.SERVICE_TIMEOUT, null);
    }
}

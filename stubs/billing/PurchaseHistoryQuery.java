// Stand-in for Play Billing's purchase-history query task (a Callable run by BillingClient.submit).
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Queries the purchase history of one product type and hands it to the listener on the client's
 * callback handler. The stand-in store has no history, so the list is empty.
 */
public final class PurchaseHistoryQuery implements Callable<Void> {
    public final BillingClient client;
    public final PurchaseHistoryResponseListener listener;

    /** The int and boolean are the library's call options; the stand-in store needs neither. */
    public PurchaseHistoryQuery(BillingClient client, String productType,
            PurchaseHistoryResponseListener listener, int option, boolean flag) {
        // productType, option and flag are not stored, so every product type gets the same answer.
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        // The result is always OK and never an error or timeout, unlike the library's query.
        client.getCallbackHandler().post(
                () -> listener.onPurchaseHistoryResponse(BillingResults.OK, records));
        return null;
    }
}

// Stand-in for Play Billing's internal BillingResult constants.
package billing;

import com.android.billingclient.api.BillingResult;

/**
 * The billing results the stand-in client answers with.
 */
public final class BillingResults {
    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult USER_CANCELED = new BillingResult(1);
    public static final BillingResult ITEM_NOT_OWNED = new BillingResult(8);
    public static final BillingResult DISCONNECTED = new BillingResult(-1);
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3);

    private BillingResults() {
    }
}

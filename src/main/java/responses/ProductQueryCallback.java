/*
 * Handles the Play Billing product details reply for the Subscription screen. A failed or empty
 * reply posts SubscriptionTask with 1 and stops. Otherwise the first product is cached on the
 * screen and its first offer's first price may be saved. SubscriptionPurchaseTask then receives
 * the whole list together with isRefresh and productType.
 */
package responses;

import app.ui.SubscriptionPurchaseTask;
import app.ui.SubscriptionTask;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.obvalix.vidmagic.Subscription;

import java.util.List;

/**
 * Product details for the Subscription screen: the first product becomes the screen's
 * productDetailsCache and the result goes on to SubscriptionPurchaseTask (which, while the plans
 * are being listed, asks for the next plan). The price of a single selected plan is kept in
 * sp_purchase_price for the purchase upload. Without details the offline panel is shown.
 */
public final class ProductQueryCallback implements ProductDetailsResponseListener {
    public final Subscription subscription;
    public final boolean isRefresh;
    public final String productType;

    public ProductQueryCallback(Subscription subscription, boolean isRefresh, String productType) {
        this.subscription = subscription;
        this.isRefresh = isRefresh;
        this.productType = productType;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> products) {
        Subscription sub = subscription;
        // 0 is Play Billing's OK code; a null list and an empty list are treated like an error
        // reply.
        if (result.responseCode != 0 || products == null || products.isEmpty()) {
            sub.runOnUiThread(new SubscriptionTask(sub, 1));
            return;
        }
        ProductDetails details = products.get(0);
        // Cached before the task is posted, so the task and the later purchase steps on the screen
        // find it.
        sub.productDetailsCache = details;
        // Only on a first load, not a refresh, and only for a product with offers; the first phase
        // of the first offer is taken, whatever the later phases hold.
        if (!isRefresh && details.subscriptionOfferDetails != null && !details.subscriptionOfferDetails.isEmpty()) {
            List phases = ((ProductDetails.SubscriptionOfferDetails) details.subscriptionOfferDetails.get(0)).pricingPhases.pricingPhaseList;
            if (!phases.isEmpty()) {
                // Preferences file "sp" in private mode; apply() writes in the background without
                // blocking this callback.
                sub.getSharedPreferences("sp", 0).edit().putString("sp_purchase_price", ((ProductDetails.PricingPhase) phases.get(0)).formattedPrice).apply();
            }
        }
        // runOnUiThread runs the task on the main thread, whichever thread delivered this reply.
        sub.runOnUiThread(new SubscriptionPurchaseTask(sub, isRefresh, products, productType));
    }
}

/*
 * Runnable that records one queried product's price and then moves the plan query chain on. When
 * restored is true, it appends the formatted price of the first pricing phase of the first offer
 * to productList. Then, by the cached product ID, it queries the next product (monthly leads to
 * yearly, yearly to half-yearly). After half-yearly it posts SubscriptionTask kind 2 one second
 * later to build the plan grid. When restored is false it does nothing.
 */
package app.ui;

import android.os.Handler;

import com.obvalix.vidmagic.Subscription;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import java.util.List;

public final class SubscriptionPurchaseTask implements Runnable {
    public final Subscription subscription;
    public final boolean restored;
    public final List purchases;
    public final String productId;

    public SubscriptionPurchaseTask(Subscription subscription, boolean restored, List purchases, String productId) {
        this.subscription = subscription;
        this.restored = restored;
        this.purchases = purchases;
        this.productId = productId;
    }

    @Override
    public final void run() {
        Subscription subscription = this.subscription;
        if (restored) {
            // Precondition: purchases holds at least one element, since index 0 is read
            // unconditionally.
            List offers = ((ProductDetails) purchases.get(0)).subscriptionOfferDetails;
            // A product without offer details adds no price and leaves productList short.
            // SubscriptionTask kind 2 then swaps in placeholders because the size is not 3.
            if (offers != null) {
                subscription.productList.add(((PricingPhase) ((SubscriptionOfferDetails) offers.get(0)).pricingPhases.pricingPhaseList.get(0)).formattedPrice);
            }
            // Appends follow this chain's order (monthly, yearly, half-yearly), which matches the
            // grid labels 1 Month, 1 Year, 6 Months. An unrecognised ID ends the chain.
            switch (subscription.productDetailsCache.productId) {
                case "vidmagic_monthly_subscription":
                    subscription.queryProductDetails(new String[]{"vidmagic_yearly_subscription"}, productId, true);
                    break;
                case "vidmagic_halfyearly_subscription":
                    new Handler().postDelayed(new SubscriptionTask(subscription, 2), 1000);
                    break;
                case "vidmagic_yearly_subscription":
                    subscription.queryProductDetails(new String[]{"vidmagic_halfyearly_subscription"}, productId, true);
                    break;
            }
        }
    }
}

// Stand-in for Play Billing's ProductDetails.
package billing;

import java.util.List;

/**
 * A product the store offers: its id, package and offers.
 */
public final class ProductInfo {
    /** Product id. */
    public final String c;
    public final String packageName;
    /** Subscription offers (c1.f), or null for a one-time product. */
    public final List h;

    public ProductInfo(String productId, String packageName, List subscriptionOffers) {
        this.c = productId;
        this.packageName = packageName;
        this.h = subscriptionOffers;
    }

    /** The one-time purchase offer: null, as the stand-in store sells only subscriptions. */
    public OneTimeOffer a() {
        return null;
    }

    /** The package name of the app the product belongs to. */
    public String d() {
        return packageName;
    }

    /** A one-time purchase offer. */
    public static final class OneTimeOffer {
        /** Offer token. */
        public String a;
    }
}

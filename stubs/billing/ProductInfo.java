// Stand-in for Play Billing's ProductDetails.
package billing;

import java.util.List;

/**
 * A product the store offers: its id, type, package and offers.
 */
public final class ProductInfo {
    /** Product id. */
    public final String c;
    public final String type;
    public final String packageName;
    /** Subscription offers (c1.f), or null for a one-time product. */
    public final List h;
    public final OneTimeOffer oneTimeOffer;

    public ProductInfo(String productId, String type, String packageName, List subscriptionOffers,
            OneTimeOffer oneTimeOffer) {
        this.c = productId;
        this.type = type;
        this.packageName = packageName;
        this.h = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    /** The one-time purchase offer, or null for a subscription. */
    public OneTimeOffer a() {
        return oneTimeOffer;
    }

    /** The package name of the app the product belongs to. */
    public String d() {
        return packageName;
    }

    /** A one-time purchase offer. */
    public static final class OneTimeOffer {
        /** Offer token. */
        public final String a;

        public OneTimeOffer(String offerToken) {
            this.a = offerToken;
        }
    }
}

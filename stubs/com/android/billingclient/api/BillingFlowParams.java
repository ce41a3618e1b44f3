// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

/**
 * What a purchase flow buys and how.
 */
public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public boolean d;
    public SubscriptionUpdateParams e;
    /** Products to buy (ProductDetailsParams). */
    public List f;
    public List g;

    /** A product to buy in a purchase flow. */
    public static final class ProductDetailsParams {
        public final ProductDetails productDetails;

        public ProductDetailsParams(Builder builder) {
            // Only the product details are kept and the offer token is dropped; Play keeps the
            // token for the flow.
            this.productDetails = builder.productDetails;
        }

        /** Carries the product details and the offer token of a product to buy. */
        public static final class Builder {
            public ProductDetails productDetails;
            public String offerToken;

            /** The arguments are R8's merged-class tags; they change nothing. */
            public Builder(char unused, int id) {
            }
        }
    }

    /** Which existing subscription a purchase replaces and how; the defaults replace none. */
    public static final class SubscriptionUpdateParams {
        public int A;
        public String B;
        public String C;
    }
}

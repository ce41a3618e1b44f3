// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

import java.util.List;

/**
 * A product the store offers: its id, package and offers.
 */
public final class ProductDetails {
    public final String productId;
    public final String packageName;
    /** Subscription offers (SubscriptionOfferDetails), or null for a one-time product. */
    public final List subscriptionOfferDetails;

    public ProductDetails(String productId, String packageName, List subscriptionOffers) {
        this.productId = productId;
        this.packageName = packageName;
        this.subscriptionOfferDetails = subscriptionOffers;
    }

    /** The one-time purchase offer: null, as the stand-in store sells only subscriptions. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }

    /** The package name of the app the product belongs to. */
    public String getPackageName() {
        return packageName;
    }

    /** A one-time purchase offer. */
    public static final class OneTimePurchaseOfferDetails {
        public String offerToken;
    }

    /** A subscription offer: its token and pricing phases. */
    public static final class SubscriptionOfferDetails {
        public final String offerToken;
        public final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, List<PricingPhase> pricingPhases) {
            // Play's offer also carries a base plan id, an offer id and tags.
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(pricingPhases);
        }
    }

    /** The pricing phases of an offer, in order. */
    public static final class PricingPhases {
        public final List<PricingPhase> pricingPhaseList;

        public PricingPhases(List<PricingPhase> phases) {
            this.pricingPhaseList = phases;
        }
    }

    /** One pricing phase of a subscription offer. */
    public static final class PricingPhase {
        /** Formatted price, e.g. "$1.99". */
        public final String formattedPrice;

        /**
         * Only the formatted price here; Play's phase also has price in micros, currency and
         * billing period.
         */
        public PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }
    }
}

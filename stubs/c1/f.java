// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails.
package c1;

import java.util.List;

/**
 * A subscription offer: its token and pricing phases.
 */
public final class f {
    /** Offer token. */
    public final String a;
    public final PricingPhases b;

    public f(String offerToken, List<e_2> pricingPhases) {
        this.a = offerToken;
        this.b = new PricingPhases(pricingPhases);
    }

    /** The pricing phases of an offer, in order. */
    public static final class PricingPhases {
        public final List<e_2> a;

        public PricingPhases(List<e_2> phases) {
            this.a = phases;
        }
    }
}

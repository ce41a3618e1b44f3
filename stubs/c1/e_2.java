// Stand-in for Play Billing's ProductDetails.PricingPhase.
package c1;

/**
 * One pricing phase of a subscription offer.
 */
public final class e_2 {
    /** Formatted price, e.g. "$1.99". */
    public final String a;

    public e_2(String formattedPrice) {
        this.a = formattedPrice;
    }
}

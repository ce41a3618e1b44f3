// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams.
package F2;

/**
 * Which existing subscription a purchase replaces and how; the defaults replace none.
 */
public final class m_2 {
    public int A;
    public String B;
    public String C;
}

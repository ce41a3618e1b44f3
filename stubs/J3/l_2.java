// Stand-in for Play Billing's BillingFlowParams.
package J3;

import java.util.List;

/**
 * What a purchase flow buys and how.
 */
public final class l_2 {
    public boolean a;
    public String b;
    public String c;
    public boolean d;
    public F2.m_2 e;
    /** Products to buy (c1.b_2). */
    public List f;
    public List g;
}

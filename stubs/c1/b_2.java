// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams.
package c1;

import billing.ProductInfo;

import com.google.android.gms.internal.ads.Fj;

/**
 * A product to buy in a purchase flow.
 */
public final class b_2 {
    public final ProductInfo a;

    public b_2(Fj builder) {
        this.a = (ProductInfo) builder.B_3;
    }
}

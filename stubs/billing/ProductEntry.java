// Stand-in for Play Billing's QueryProductDetailsParams.Product.
package billing;

import com.google.android.gms.internal.measurement.Q1_2;

/**
 * One product to query: its id and type, taken from a product builder.
 */
public final class ProductEntry {
    public final String id;
    public final String type;

    public ProductEntry(Q1_2 builder) {
        this.id = builder.A;
        this.type = builder.B;
    }
}

// Stand-in for Play Billing's QueryProductDetailsParams.
package billing;

import java.util.List;

/**
 * The products a product-details query asks for.
 */
public final class ProductQuery {
    public List<ProductEntry> products;
}

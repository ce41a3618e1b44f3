// Stand-in for Play Billing's QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

/**
 * The products a product-details query asks for.
 */
public final class QueryProductDetailsParams {
    public List<Product> products;

    /** One product to query: its id and type, taken from a product builder. */
    public static final class Product {
        public final String id;
        public final String type;

        public Product(Builder builder) {
            // Copies without checks; Play's build throws when the id or type is missing.
            this.id = builder.productId;
            this.type = builder.productType;
        }

        /** Carries the id and type of a product to query. */
        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}

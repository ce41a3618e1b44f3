// Stand-in for Play Billing's null check on each ProductDetailsParams (a Consumer lambda in BillingFlowParams.Builder.build).
package billing;

import java.util.function.Consumer;

/**
 * Rejects a missing product in a purchase flow's product list.
 */
public final class RequireProductDetailsParams implements Consumer<Object> {

    @Override
    public void accept(Object params) {
        if (params == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}

// Stand-in for Play Billing's null check on each ProductDetailsParams (a Consumer lambda).
package c1;

import java.util.function.Consumer;

/**
 * Rejects a missing product in a purchase flow's product list.
 */
public final class t_2 implements Consumer<Object> {

    @Override
    public void accept(Object params) {
        if (params == null) {
            throw new NullPointerException("ProductDetailsParams cannot be null.");
        }
    }
}

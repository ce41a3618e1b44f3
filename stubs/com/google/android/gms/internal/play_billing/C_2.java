// Stand-in for Play Billing's internal ImmutableList (copyOf).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Immutable list helpers.
 */
public final class C_2 {

    private C_2() {
    }

    /** An unmodifiable copy of the given elements. */
    public static <E> List<E> u(Collection<? extends E> elements) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }
}

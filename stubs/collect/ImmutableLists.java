// Stand-in for Guava's ImmutableList.of (one element).
package collect;

import java.util.Collections;

import b5.W_2;

public final class ImmutableLists {
    private ImmutableLists() {
    }

    /** An unchangeable list holding just element. */
    public static <E> W_2<E> of(E element) {
        return new W_2<>(Collections.singletonList(element));
    }
}

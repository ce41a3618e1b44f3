// Stand-in for Guava's ImmutableList.
package b5;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;

/** A list that cannot be changed. */
public final class W_2<E> extends AbstractList<E> {
    /** The empty list. */
    public static final W_2<Object> E = new W_2<>(Collections.emptyList());

    private final List<E> elements;

    /** Wraps elements, which nobody may change afterwards. */
    public W_2(List<E> elements) {
        this.elements = elements;
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}

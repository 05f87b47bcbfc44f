// Stand-in for the collections library's immutable list; j(collection) copies into one.
package c5;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public abstract class m0_2<E> extends AbstractList<E> implements RandomAccess {
    m0_2() {
    }

    /** copyOf: an immutable list with the collection's elements (the list itself if immutable). */
    public static <E> m0_2<E> j(Collection<? extends E> elements) {
        if (elements instanceof m0_2) {
            @SuppressWarnings("unchecked")
            m0_2<E> list = (m0_2<E>) elements;
            return list;
        }
        return new w1_2<>(elements.toArray());
    }
}

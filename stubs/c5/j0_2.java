// Stand-in for the collections library's immutable list builder: a(element) adds, f() builds.
package c5;

import java.util.ArrayList;

public final class j0_2<E> {
    private final ArrayList<Object> elements = new ArrayList<>();

    public j0_2<E> a(E element) {
        if (element == null) {
            throw new NullPointerException("element");
        }
        elements.add(element);
        return this;
    }

    public w1_2<E> f() {
        return elements.isEmpty() ? (w1_2<E>) w1_2.n : new w1_2<>(elements.toArray());
    }
}

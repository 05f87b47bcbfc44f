// Stand-in for the collections library's array-backed immutable list; n is the empty list.
package c5;

public final class w1_2<E> extends m0_2<E> {
    public static final w1_2 n = new w1_2<>(new Object[0]);

    private final Object[] elements;

    w1_2(Object[] elements) {
        this.elements = elements;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}

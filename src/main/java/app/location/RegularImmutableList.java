/*
 * An ImmutableList backed directly by an array and a length, with offset 0 and isPartial false, so
 * copyOf returns it without copying.
 */
package app.location;

final class RegularImmutableList<E> extends ImmutableList<E> {
    /**
     * One shared empty list, used by copyOf, copyFromCollection, empty() and subList.
     */
    static final ImmutableList<Object> EMPTY = new RegularImmutableList(new Object[0], 0);

    private final transient int length;
    final transient Object[] array;

    /**
     * Copies the first length elements to the start of target, which must hold at least that many.
     */
    final void copyInto(Object[] target) {
        int spreadSize = length;
        System.arraycopy(array, 0, target, 0, spreadSize);
    }

    @Override
    final int internalLength() {
        return length;
    }

    final boolean isPartial() {
        return false;
    }

    RegularImmutableList(Object[] object, int integer) {
        array = object;
        length = integer;
    }

    final Object[] internalArray() {
        return array;
    }

    final int internalOffset() {
        return 0;
    }

    public final E get(int listIndex) {
        // Bounds are checked against length rather than the array size.
        IndexChecks.checkElementIndex(listIndex, length);
        return (E) array[listIndex];
    }

    public final int size() {
        return length;
    }
}

/*
 * A base list iterator that rejects add, remove and set by throwing UnsupportedOperationException,
 * so subclasses only supply navigation and the list cannot be changed through them.
 */
package app.location;

import java.util.Iterator;
import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> implements ListIterator<E>, Iterator<E> {
    protected UnmodifiableListIterator() {
    }

    @Deprecated
    public final void add(E object) {
        throw new UnsupportedOperationException();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void set(E object) {
        throw new UnsupportedOperationException();
    }
}

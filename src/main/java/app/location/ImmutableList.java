/*
 * An immutable, random-access list base that answers contains, indexOf, equals, hashCode,
 * iteration and sub-lists through the abstract size and get methods. Every mutator throws
 * UnsupportedOperationException. copyOf builds a RegularImmutableList from an ArrayList's array
 * and rejects null elements. Empty results map to the shared RegularImmutableList.EMPTY, and
 * iterators come from Comment or the shared empty iterator.
 */
package app.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import androidx.core.os.g_2;
import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class ImmutableList<E> extends ConfigErrorListener<E> implements List<E>, RandomAccess {
    /**
     * One Comment iterator over the shared empty list at position 0, returned for every empty list
     * so that none is allocated per call.
     */
    private static final UnmodifiableListIterator<Object> EMPTY_ITERATOR =
            new Comment<>(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    /**
     * An immutable source is reused unless isPartial is true, in which case only its elements are
     * copied out. Any other list is copied through toArray, which gives a fresh array, so later
     * changes to the ArrayList do not reach the result.
     */
    public static ImmutableList copyOf(ArrayList list) {
        int size;
        Object[] objects;
        if ((Object) list instanceof ConfigErrorListener) {
            ImmutableList list2 = ((ConfigErrorListener) (Object) list).asImmutableList();
            return list2.isPartial() ? copyFromCollection(list2) : list2;
        }
        objects = list.toArray();
        // The scan fails on the first null, so a null at index 2 stops the copy there and no list
        // is built.
        for (int index = 0; index < objects.length; index++) {
            if (objects[index] == null) {
                throw new NullPointerException(g_2.a(20, "at index ", index));
            }
        }
        size = objects.length;
        return (size == 0) ? RegularImmutableList.EMPTY : new RegularImmutableList(objects, size);
    }

    /**
     * This path skips the null scan and wraps the source's array form directly, mapping a
     * zero-length array to EMPTY.
     */
    private static ImmutableList copyFromCollection(ImmutableList list) {
        Object[] objects;
        int size;
        objects = list.toArray();
        size = objects.length;
        return (size == 0) ? RegularImmutableList.EMPTY : new RegularImmutableList(objects, size);
    }

    public static <E> ImmutableList<E> empty() {
        return (ImmutableList<E>)RegularImmutableList.EMPTY;
    }

    @Override
    public final UnmodifiableListIterator defaultIterator() {
        return (UnmodifiableListIterator) listIterator(0);
    }

    @Deprecated
    public final void add(int index, E object) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(@NullableDecl Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public final ImmutableList<E> asImmutableList() {
        return this;
    }

    /**
     * Two lists of different sizes are rejected before any element is read.
     */
    public final boolean equals(@NullableDecl Object object) {
        int index;
        int size;
        Iterator iterator;
        Object e;
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        if (size() != ((List<?>) object).size()) {
            return false;
        }
        if (object instanceof RandomAccess) {
            List<?> list = (List) object;
            size = size();
            for (index = 0; index < size; index++) {
                if (!Objects.equals(get(index), list.get(index))) {
                    return false;
                }
            }
            return true;
        }
        // Non-random-access lists are walked in lockstep with this list's iterator, so a linked
        // list is never indexed.
        Comment<E> listIterator = (Comment) listIterator(0);
        iterator = ((List<?>) object).iterator();
        while (listIterator.hasNext()) {
            if (!iterator.hasNext()) {
                return false;
            }
            e = listIterator.next();
            if (!Objects.equals(e, iterator.next())) {
                return false;
            }
        }
        // Both sides must end together; a longer other list fails here.
        return !iterator.hasNext();
    }

    /**
     * The caller must supply an array of at least size() slots, or the write past its end throws.
     */
    void copyInto(Object[] objArr) {
        int index;
        int size = size();
        for (index = 0; index < size; index++) {
            objArr[index] = get(index);
        }
    }

    /**
     * This follows the List.hashCode rule of starting at 1 and folding each element as 31*h +
     * hash. For a single element e it gives 31 + e.hashCode(). A null element would throw here,
     * and copyOf keeps nulls out.
     */
    public final int hashCode() {
        int iArr = 1;
        int barr = size();
        for (int index = 0; index < barr; index++) {
            iArr = iArr * 31 + get(index).hashCode();
        }
        return iArr;
    }

    public final int indexOf(@NullableDecl Object target) {
        int size = size();
        // A null target returns -1 without scanning.
        if (target == null) {
            return -1;
        }
        for (int integer = 0; integer < size; integer++) {
            if (target.equals(get(integer))) {
                return integer;
            }
        }
        return -1;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(@NullableDecl Object target) {
        int integer;
        if (target == null) {
            return -1;
        }
        integer = size() - 1;
        while (integer >= 0) {
            if (target.equals(get(integer))) {
                return integer;
            }
            integer--;
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    /**
     * The whole range returns this list and an empty range returns EMPTY. Any other range becomes
     * a PinnedComment view holding a start and a length, so for size 5, subList(1, 3) gives start
     * 1 and length 2.
     */
    public ImmutableList<E> subList(int startIndex, int endIndex) {
        int objInt;
        IndexChecks.checkFromToIndex(startIndex, endIndex, size());
        objInt = endIndex - startIndex;
        return objInt == this.size() ? (ImmutableList<E>) this : objInt == 0 ? (ImmutableList<E>) RegularImmutableList.EMPTY : new PinnedComment(this, startIndex, objInt);
    }

    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final E set(int index, E object) {
        throw new UnsupportedOperationException();
    }

    public final UnmodifiableListIterator<E> listIterator(int startIndex) {
        UnmodifiableListIterator<E> objectUnmodifiableListIterator;
        // A position check permits startIndex == size(), which gives an iterator that is already
        // at its end.
        IndexChecks.checkPositionIndex(startIndex, size());
        objectUnmodifiableListIterator = isEmpty() ?
                (UnmodifiableListIterator<E>) EMPTY_ITERATOR :
                (UnmodifiableListIterator) new Comment(this, startIndex);
        return objectUnmodifiableListIterator;
    }
}

/*
 * Stores distinct non-null objects in an array whose length is a power of two. Each hashCode is
 * multiplied by a fixed odd constant, its high half is folded into the low, and the result is
 * masked into an index. add grows the table to double size once size reaches three quarters of
 * capacity. remove closes gaps by shifting later chain members back, so a search can stop at the
 * first empty slot without needing deletion markers.
 */
package util.collections;

/** Hash set using open addressing with linear probing. */
public final class ObjectHashSet<T> {
    /**
     * size counts stored elements, threshold is 75% of capacity, and mask is capacity minus 1 so
     * that index arithmetic wraps around.
     */
    int size;
    T[] elements;
    int threshold;
    int mask;

    public ObjectHashSet() {
        // numberOfLeadingZeros(15) is 28, so the table starts with 1 << 4 = 16 slots, mask 15 and
        // threshold 12.
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75F);
        this.elements = (T[]) new Object[capacity];
    }

    public final void add(Object obj) {
        T[] table = this.elements;
        int tableMask = this.mask;
        // obj must be non-null; a null argument throws NullPointerException here.
        int hashCode = obj.hashCode() * (-1640531527);
        int index = (hashCode ^ (hashCode >>> 16)) & tableMask;
        T existing = table[index];
        if (existing != null) {
            if (existing.equals(obj)) {
                return;
            }
            // Probe until a free slot or an equal element is found.
            while (true) {
                index = (index + 1) & tableMask;
                T probe = table[index];
                if (probe == null) {
                    break;
                }
                if (probe.equals(obj)) {
                    return;
                }
            }
        }
        table[index] = (T) obj;
        int newSize = this.size + 1;
        this.size = newSize;
        // Example: with 16 slots, the twelfth add doubles the table to 32 slots, with threshold
        // 24.
        if (newSize >= this.threshold) {
            T[] oldTable = this.elements;
            int length = oldTable.length;
            int newCapacity = length << 1;
            int newMask = newCapacity - 1;
            Object[] newTable = new Object[newCapacity];
            // Walks the old table downward from its end until newSize elements have been moved.
            // Each one is placed by linear probing, with no equality check, since the elements are
            // already distinct.
            for (int remaining = newSize; remaining != 0; remaining--) {
                do {
                    length--;
                } while (oldTable[length] == null);
                int rehash = oldTable[length].hashCode() * (-1640531527);
                int slot = (rehash ^ (rehash >>> 16)) & newMask;
                while (newTable[slot] != null) {
                    slot = (slot + 1) & newMask;
                }
                newTable[slot] = oldTable[length];
            }
            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75F);
            this.elements = (T[]) newTable;
        }
    }

    /**
     * Returns the backing table itself, null slots and all, at full capacity; writes to it change
     * the set.
     */
    public final Object[] toArray() {
        return this.elements;
    }

    public final boolean remove(T t) {
        T[] table = this.elements;
        int tableMask = this.mask;
        int hashCode = t.hashCode() * (-1640531527);
        int index = (hashCode ^ (hashCode >>> 16)) & tableMask;
        T current = table[index];
        // An empty home slot means the element is absent.
        if (current == null) {
            return false;
        }
        if (current.equals(t)) {
            removeAt(index, tableMask, table);
            return true;
        }
        do {
            index = (index + 1) & tableMask;
            current = table[index];
            if (current == null) {
                return false;
            }
        } while (!current.equals(t));
        removeAt(index, tableMask, table);
        return true;
    }

    // Clears the slot and shifts following entries of the probe chain back into it.
    final void removeAt(int index, int tableMask, Object[] table) {
        // The gap at index moves forward as entries fill it, while current scans the chain slot by
        // slot.
        this.size--;
        int current = index;
        while (true) {
            int next = (current + 1) & tableMask;
            Object obj = table[next];
            if (obj == null) {
                // The chain ends at this point, so the current gap is cleared.
                table[index] = null;
                return;
            }
            int hashCode = obj.hashCode() * (-1640531527);
            int home = (hashCode ^ (hashCode >>> 16)) & tableMask;
            // The entry at next may move into the gap only if its home slot lies cyclically
            // outside (index, next]. Moving it otherwise would put it before its home, and
            // searches would no longer find it. Example with mask 15: for gap 3 and next 5, an
            // entry whose home is 4 stays put, while one whose home is 2 moves.
            if (index <= next ? index >= home || home > next : index >= home && home > next) {
                table[index] = obj;
                // The moved entry's old slot becomes the new gap.
                index = next;
            }
            current = next;
        }
    }

    public final int size() {
        return this.size;
    }
}

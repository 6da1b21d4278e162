/*
 * Holds a fixed key and leaves the value to subclasses; toString renders key=value using the
 * subclass's getValue.
 */
package collections;

public abstract class KeyValuePair<K, V> {
    private K key;
    private V value;

    @Override
    public final String toString() {
        return key + "=" + getValue();
    }

    protected KeyValuePair(Object obj) {
        this.key = (K) obj;
        this.value = null;
    }

    public final K getKey() {
        return key;
    }

    public abstract V getValue();
}

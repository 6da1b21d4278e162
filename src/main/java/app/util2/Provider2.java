package app.util2;

/**
 * Supplies a value of type T through get2.
 */
public interface Provider2<T> {
  T get2();
}

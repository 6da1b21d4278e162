package callback;

/**
 * A callback that takes one value and answers a result (Kotlin's function type shape, so Kotlin
 * callers invoke it like a function).
 */
public interface ResultCallback<A, R> {
    R invoke(A value);
}

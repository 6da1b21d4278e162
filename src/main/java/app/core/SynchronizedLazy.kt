/*
 * Lazy value computed once under a lock, then read without locking through a volatile field.
 */
package app.core

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var storedValue: Any? = UninitializedValue
    private val lock = this

    /**
     * The second check inside synchronized stops two threads that both saw UninitializedValue from
     * running the initializer twice; the initializer is dropped after use so its reference is
     * released.
     */
    override val value: T
        get() = storedValue.let { value ->
            if (value !== UninitializedValue) @Suppress("UNCHECKED_CAST") (value as T)
            else synchronized(lock) { storedValue.let { value ->
                if (value !== UninitializedValue) @Suppress("UNCHECKED_CAST") (value as T)
                else initializer!!().also { storedValue = it; initializer = null }
            } }
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/*
 * Lazy value computed on the first read of value, with no locking or volatile field.
 */
package app.core

import java.io.Serializable

class UnsafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var storedValue: Any? = UninitializedValue

    override val value: T
        get() {
            // After the first call initializer is null, so running it again would throw;
            // storedValue no longer being UninitializedValue prevents that.
            if (storedValue === UninitializedValue) {
                storedValue = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String =
            if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/*
 * Factory functions that build a Lazy, defaulting to the synchronized implementation and otherwise
 * choosing one by the given thread-safety mode.
 */
package app.core

public fun <T> lazy(initializer: () -> T): Lazy<T> =
        SynchronizedLazy(initializer)

public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
        when (mode) {
            LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
            LazyThreadSafetyMode.PUBLICATION -> PublicationLazy(initializer)
            LazyThreadSafetyMode.NONE -> UnsafeLazy(initializer)
        }

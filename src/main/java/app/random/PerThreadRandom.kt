package app.random

import java.util.Random

/**
 * A [RandomProvider] which returns a single [Random] instance per thread.
 */
class PerThreadRandom : RandomProvider() {
    private val implStorage = RandomThreadLocal()

    override fun getRandom(): Random {
        return implStorage.get()
    }

    /**
     * Each thread gets its own Random on its first get, so no instance is shared between threads.
     */
    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }


}

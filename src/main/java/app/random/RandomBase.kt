package app.random

import app.platform.RandomPlatform
import java.io.Serializable

abstract class RandomBase {
    /**
     * Returns the next pseudorandom [Double] value from this random number generator's sequence.
     */
    abstract fun nextFraction(): Double

    /**
     * Returns a pseudorandom `Double` number between [from] and [until].
     *
     * @throws IllegalArgumentException if [from] is greater than or equal to [until].
     */
    open fun nextDouble(from: Double, until: Double): Double {
        // Written as a negation so that NaN bounds are rejected as well.
        if (!(until > from)) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
        val size = until - from
        val result = when {
            // Infinite or NaN bounds take the direct path and give an infinite or NaN result.
            size.isFinite() || from.isInfinite() || from.isNaN() || until.isInfinite() || until.isNaN() ->
                from + nextFraction() * size
            else -> {
                // The bounds are finite but their difference overflows, so the range is scaled in halves.
                val r = nextFraction()
                // Example: from = -Double.MAX_VALUE, until = Double.MAX_VALUE makes size infinite.
                // Halving first keeps (until/2 - from/2) = MAX_VALUE finite.
                val half = (until / 2 - from / 2) * r
                from + half + half
            }
        }

        // Rounding can make result equal to until. It is moved to the next lower double so the
        // upper bound stays exclusive.
        return if (result >= until) Math.nextAfter(until, Double.NEGATIVE_INFINITY) else result
    }

    /**
     * Returns the next pseudorandom [Int] value.
     */
    abstract fun nextBits(): Int

    /**
     * The companion delegates to one shared generator, so RandomBase.nextDouble(...) can be called
     * without an instance.
     */
    companion object : RandomBase(), Serializable {
        /**
         * Returns the next pseudorandom [Double] value from the default random number generator's sequence.
         */
        override fun nextFraction(): Double = defaultRandom.nextFraction()

        /**
         * Returns a pseudorandom [Double] number between [from] and [until] from the default random number generator's sequence.
         *
         * @throws IllegalArgumentException if [from] is greater than or equal to [until].
         */
        override fun nextDouble(from: Double, until: Double): Double = defaultRandom.nextDouble(from, until)

        override fun nextBits(): Int {
            val      default = defaultRandom
            return default.nextBits()
        }

        /**
         * The default random number generator.
         */
        private val defaultRandom: RandomBase = RandomPlatform.implementation.createDefaultRandom()
    }
}

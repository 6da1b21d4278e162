/*
 * Represents a duration as an amount in a TimeUnit, and converts to milliseconds for subtraction,
 * equality and hashing. Two spans in different units with the same millisecond total are equal and
 * hash alike. Subtraction always yields a span in milliseconds. format renders a readable
 * breakdown of the span, while toString gives only the raw millisecond count.
 */
package app.util

import java.util.concurrent.TimeUnit

/**
 * A type representing a period in time.
 * @property amount The amount from @property[unit] passed.
 * @property unit Unit of this time span.
 */
class TimeSpan(val amount: Long, val unit: TimeUnit) {

    /**
     * Peels off the largest unit first and keeps the remainder for the next unit; for example,
     * 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds".
     */
    fun format(): String {
        val totalMillis = this.toMillis()
        if (totalMillis == 0L)
            return "0"

        var days = 0L
        var hours = 0L
        var minutes = 0L
        var seconds = 0L
        var millis = totalMillis

        if (millis >= dayDuration) {
            days = millis / dayDuration
            millis -= (days * dayDuration)
        }

        if (millis >= hourDuration) {
            hours = millis / hourDuration
            millis -= (hours * hourDuration)
        }

        if (millis >= minuteDuration) {
            minutes = millis / minuteDuration
            millis -= (minutes * minuteDuration)
        }

        if (millis >= secondDuration) {
            seconds = millis / secondDuration
            millis -= (seconds * secondDuration)
        }

        var result = ""

        if (days > 0)
            result += "$days days"

        if (hours > 0)
            result += " $hours hours"


        if (minutes > 0)
            result += " $minutes minutes"

        if (seconds > 0)
            result += " $seconds seconds"

        if (millis > 0)
            result += " $millis milliseconds"

        return result
    }

    operator fun minus(other: TimeSpan): TimeSpan {
        return TimeSpan(
            toMillis() - other.toMillis(),
            TimeUnit.MILLISECONDS
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TimeSpan) {
            return false
        }
        return toMillis() == other.toMillis()
    }

    /**
     * TimeUnit conversion saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping around
     * on overflow.
     */
    fun toMillis(): Long {
        return unit.toMillis(amount)
    }

    /**
     * Conversions to coarser units truncate, so a span of 1500 ms gives 1 second.
     */
    fun toSeconds(): Long {
        return unit.toSeconds(amount)
    }

    fun toMinutes(): Long {
        return unit.toMinutes(amount)
    }

    fun toHours(): Long {
        return unit.toHours(amount)
    }

    fun toDays(): Long {
        return unit.toDays(amount)
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low 32 bits of the millisecond total, so the hash agrees
        // with equals.
        return (toMillis() xor (toMillis() ushr 32)).toInt()
    }

    override fun toString(): String {
        return toMillis().toString()
    }

    companion object {
        /**
         * Millisecond constants held as Int; a day is 86,400,000 ms, which fits in an Int, and the
         * value widens to Long in comparisons.
         */
        private const val secondDuration = 1000
        private const val minuteDuration = 60 * secondDuration
        private const val hourDuration = 60 * minuteDuration
        private const val dayDuration = 24 * hourDuration
    }

}

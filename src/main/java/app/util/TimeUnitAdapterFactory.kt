/*
 * Lets Moshi read and write TimeSpan values as plain JSON numbers, with the unit chosen by an
 * annotation on the field. create offers an adapter only for TimeSpan. It picks the first
 * annotation that matches one of the five unit annotations, and uses milliseconds when none
 * matches. The adapter maps that annotation class to a TimeUnit, the same way for reading and for
 * writing.
 */
package app.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.utils.common.Days
import ir.tapsell.utils.common.Hours
import ir.tapsell.utils.common.Millis
import ir.tapsell.utils.common.Minutes
import ir.tapsell.utils.common.Seconds
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object TimeUnitAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Returning null tells Moshi that this factory does not handle the type, so Moshi tries
        // other factories.
        if (type != TimeSpan::class.java) return null
        for (annotation in annotations) {
            for (unitAnnotationAnnotation in TIME_UNIT_ANNOTATIONS)
                // The Class objects are compared by identity, so only the exact annotation types
                // match.
                if (annotation.annotationClass.java === unitAnnotationAnnotation)
                    return TimeUnitAdapter(unitAnnotationAnnotation)
        }
        return TimeUnitAdapter(Millis::class.java)
    }

    private val TIME_UNIT_ANNOTATIONS: Set<Class<out Annotation>> = setOf(
        Millis::class.java,
        Seconds::class.java,
        Minutes::class.java,
        Hours::class.java,
        Days::class.java
    )

    class TimeUnitAdapter(private val unitType: Class<*>) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            // The number is read as a whole long; with Seconds, 90 becomes TimeSpan(90, SECONDS),
            // which is 90000 ms.
            val long = reader.nextLong()
            val unit: TimeUnit = when (unitType) {
                Millis::class.java -> TimeUnit.MILLISECONDS
                Seconds::class.java -> TimeUnit.SECONDS
                Minutes::class.java -> TimeUnit.MINUTES
                Hours::class.java -> TimeUnit.HOURS
                Days::class.java -> TimeUnit.DAYS
                else -> throw IllegalArgumentException("Invalid time unit annotation $unitType")
            }
            return TimeSpan(long, unit)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // A null value gives a null long, and the Long? overload of value then writes JSON
            // null.
            val timeSpan = value as TimeSpan?
            val long: Long? = when (unitType) {
                Millis::class.java -> timeSpan?.toMillis()
                Seconds::class.java -> timeSpan?.toSeconds()
                // Writing truncates to whole units, so a 90000 ms span under Minutes is written as
                // 1.
                Minutes::class.java -> timeSpan?.toMinutes()
                Hours::class.java -> timeSpan?.toHours()
                Days::class.java -> timeSpan?.toDays()
                else -> throw IllegalArgumentException("Invalid time unit annotation $unitType")
            }
            writer.value(long)
        }

    }
}

/*
 * Converts between JSON strings and Date values for Moshi. Reading accepts either a numeric
 * millisecond value or text in PATTERN, but writing always emits the PATTERN form.
 */
package ir.tapsell.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


internal class DateAdapter {


    /** Reads either a numeric timestamp in milliseconds or a formatted date string. */
    @FromJson
    fun fromJson(json: String): Date {
        // A fractional or exponent number such as "1.7e12" truncates to 1700000000000 ms, and text
        // that is not numeric gives null and falls through to pattern parsing.
        val longValueOfJson = json.toDoubleOrNull()?.toLong()
        return longValueOfJson?.let {
            Date(longValueOfJson)
        } ?: SimpleDateFormat(PATTERN, Locale.US).parse(json)
    }

    @ToJson
    fun toJson(date: Date): String {
        return SimpleDateFormat(PATTERN, Locale.US).format(date)
    }


    companion object {
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}

/*
 * Reads and writes UserConsentLocation as a JSON object with the single key isInGdprCountries,
 * skipping any other keys on read.
 */
package ir.tapsell.mediation.gdpr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserConsentLocationJsonAdapter(moshi: Moshi) : JsonAdapter<UserConsentLocation?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("isInGdprCountries")

    /**
     * Built for primitive boolean, so a JSON null for the key throws unexpectedNull in fromJson
     * rather than being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "isInGdprCountries"
    )

    override fun fromJson(reader: JsonReader): UserConsentLocation {
        var isInGdprCountries: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isInGdprCountries = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isInGdprCountries", "isInGdprCountries", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing isInGdprCountries key throws missingProperty, so a result is only built when
        // the flag was read.
        return UserConsentLocation(
            isInGdprCountries = isInGdprCountries
                ?: throw Util.missingProperty("isInGdprCountries", "isInGdprCountries", reader)
        )
    }

    /**
     * Null input is rejected; callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserConsentLocation?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("isInGdprCountries")
        booleanAdapter.toJson(writer, value.isInGdprCountries)
        writer.endObject()
    }

    /**
     * Capacity matches the text exactly: 21 for the prefix, 19 for the class name and 1 for the
     * parenthesis make 41 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UserConsentLocation").append(')')
    }
}

/*
 * Maps DeviceTimeInfo to and from a JSON object. fromJson collects the four keys in any order and
 * skips unknown ones. It then requires timezone, autoTime and autoTimeZone, while ntpTime may be
 * missing or null. toJson writes every key in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimeInfo?>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ntpTime",
        "timezone",
        "autoTime",
        "autoTimeZone"
    )

    /**
     * Built for the boxed Long, so a JSON null reads as null instead of failing.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "ntpTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.javaObjectType,
        emptySet(), "timezone")

    /**
     * One primitive-boolean adapter serves both autoTime and autoTimeZone; a JSON null for either
     * throws unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "autoTime")

    override fun fromJson(reader: JsonReader): DeviceTimeInfo {
        var ntpTime: Long? = null
        var timezone: String? = null
        var autoTime: Boolean? = null
        var autoTimeZone: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ntpTime = longAdapter.fromJson(reader)
                1 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timezone", "timezone", reader
                )
                2 -> autoTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "autoTime", "autoTime", reader
                )
                // The error names the property autoTimezone and the JSON key autoTimeZone, which
                // differ only in the case of one letter.
                3 -> autoTimeZone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "autoTimezone", "autoTimeZone", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing required key throws missingProperty. An object with timezone set to UTC,
        // autoTime true and autoTimeZone false, but no ntpTime, succeeds with ntpTime null.
        return DeviceTimeInfo(
            ntpTime = ntpTime,
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader),
            autoTimezone = autoTimeZone
                ?: throw Util.missingProperty("autoTimezone", "autoTimeZone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceTimeInfo?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // With a writer whose serializeNulls is off, a null ntpTime drops this key from the
        // output.
        writer.name("ntpTime")
        longAdapter.toJson(writer, value.ntpTime)
        writer.name("timezone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("autoTime")
        booleanAdapter.toJson(writer, value.autoTime)
        writer.name("autoTimeZone")
        booleanAdapter.toJson(writer, value.autoTimezone)
        writer.endObject()
    }

    /**
     * 21 + 14 + 1 = 36 characters of built text.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DeviceTimeInfo").append(')')
    }
}

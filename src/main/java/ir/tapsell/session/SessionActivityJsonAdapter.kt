/*
 * Converts SessionActivity to and from a JSON object whose keys name, startTime, originalStartTime
 * and duration are all required. Reading fills four nullable locals and throws at once if a value
 * decodes to null. After the object ends, it throws for the first key that never appeared.
 * TimeSpan values go through whatever adapter the Moshi instance supplies for that type.
 */
package ir.tapsell.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.TimeSpan

internal class SessionActivityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SessionActivity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "startTime", "originalStartTime", "duration")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val timeAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "startTime")
    /**
     * Requested for the primitive long type, but the result is still read into a nullable Long so
     * a null can be reported by name.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "duration")

    override fun toString(): String = "GeneratedJsonAdapter(SessionActivity)"

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: TimeSpan? = null
        var originalStartTime: TimeSpan? = null
        var duration: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> startTime = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                2 -> originalStartTime = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("originalStartTime", "originalStartTime", reader)
                3 -> duration = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written, so for {"name":"Main","duration":5} the
        // error names startTime, the first missing property after name.
        return SessionActivity(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            startTime = startTime ?: throw Util.missingProperty(
                "startTime",
                "startTime",
                reader
            ),
            originalStartTime = originalStartTime
                ?: throw Util.missingProperty("originalStartTime", "originalStartTime", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionActivity?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes the keys in the same order as options, each through the adapter used to read it.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value_.startTime)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value_.originalStartTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}

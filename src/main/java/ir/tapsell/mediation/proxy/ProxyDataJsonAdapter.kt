/*
 * Converts ProxyData to and from a JSON object keyed "host" and "port". fromJson reads names in
 * whatever order they arrive and passes each value to the String or Int adapter taken from the
 * Moshi instance. It builds ProxyData only after endObject, once both fields have been seen.
 * toJson always writes host first, then port.
 */
package ir.tapsell.mediation.proxy


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {

    /**
     * The order here fixes what selectName returns: 0 for "host", 1 for "port", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val hostAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "host")

    private val portAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "port")

    override fun fromJson(reader: JsonReader): ProxyData {
        reader.beginObject()
        var host: String? = null
        var port: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here. A repeated key overwrites the earlier value.
                0 -> host =
                    hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                1 -> port =
                    portAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which raises a missing-property error.
        return ProxyData(
            host = host ?: throw Util.missingProperty("host", "host", reader),
            port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        // A null value is rejected outright, so nullable slots need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ProxyData)") }
}

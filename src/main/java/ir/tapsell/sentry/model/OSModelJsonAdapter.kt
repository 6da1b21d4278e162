/*
 * Reads and writes an OSModel as a JSON object with the keys name, version, sdkVersion and rooted.
 * fromJson walks the object once, storing each recognized value in a local and clearing that
 * field's bit in mask0, and it skips unknown keys along with their values. If all four keys
 * appeared, the plain constructor is called. Otherwise the cached Kotlin defaults constructor
 * receives the mask, so only the missing fields take their declared defaults. toJson writes all
 * four keys in order, including null values.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OSModelJsonAdapter(moshi: Moshi) : JsonAdapter<OSModel>() {
    /**
     * The order of these names fixes the indexes 0 to 3 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "version", "sdkVersion", "rooted")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sdkVersion")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rooted")

    @Volatile
    private var constructorRef: Constructor<OSModel>? = null

    override fun fromJson(reader: JsonReader): OSModel {
        var name: String? = null
        var version: String? = null
        var sdkVersion = 0
        var rooted: Boolean? = null
        // Example: JSON with only name and sdkVersion clears bits 0 and 2, giving -1 & ~1 & ~4 =
        // -6. That is not ~0xf (-16), so version and rooted fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    version = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // sdkVersion is a non-null Int, so an explicit JSON null throws here instead
                    // of being stored. A missing key leaves bit 2 set, so the constructor's
                    // default is used.
                    sdkVersion = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sdkVersion",
                            "sdkVersion",
                            reader,
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    rooted = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xf.inv()) {
            OSModel(
                name = name,
                version = version,
                sdkVersion = sdkVersion,
                rooted = rooted,
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // These parameter types must match the synthetic constructor exactly: the four
                // properties, then the Int mask, then the marker type.
                constructorRef = OSModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructorRef
            }

            constructorRef.newInstance(
                name,
                version,
                sdkVersion,
                rooted,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OSModel?) {
        // A null model is rejected; wrapping the adapter with nullSafe lets callers write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("version")
        stringAdapter.toJson(writer, value.version)

        writer.name("sdkVersion")
        intAdapter.toJson(writer, value.sdkVersion)

        writer.name("rooted")
        booleanAdapter.toJson(writer, value.rooted)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OSModel)"
}

/*
 * Reads and writes an SdkModel as a JSON object with the keys versionName, versionCode and engine.
 * fromJson reads each known key into a local, clears that key's bit in mask0, and skips unknown
 * keys. When all three keys were present, the ordinary constructor runs. Otherwise the Kotlin
 * defaults constructor, looked up once and cached, receives the mask, so absent fields get their
 * declared defaults. toJson writes all three keys in order, including nulls.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SdkModelJsonAdapter(moshi: Moshi) : JsonAdapter<SdkModel>() {
    /**
     * The list positions here give the indexes 0, 1 and 2 matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("versionName", "versionCode", "engine")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "versionName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "versionCode")

    @Volatile
    private var constructorRef: Constructor<SdkModel>? = null

    override fun fromJson(reader: JsonReader): SdkModel {
        var versionName: String? = null
        var versionCode = 0
        var engine: String? = null
        // Example: JSON holding only versionCode clears bit 1, so the mask is -1 & ~2 = -3. That
        // is not ~7 (-8), so versionName and engine take their defaults through the reflective
        // constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    versionName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit null for versionCode throws, because the property is a non-null
                    // Int.
                    versionCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "versionCode",
                            "versionCode",
                            reader,
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    engine = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0x7.inv()) {
            SdkModel(
                versionName = versionName,
                versionCode = versionCode,
                engine = engine,
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The parameter types are the three properties in declaration order, then the Int
                // mask, then the marker; a mismatch would make the lookup fail.
                constructorRef = SdkModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructorRef
            }

            constructorRef.newInstance(
                versionName,
                versionCode,
                engine,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SdkModel?) {
        // A null model is rejected; the nullSafe wrapper is the way to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)

        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)

        writer.name("engine")
        stringAdapter.toJson(writer, value.engine)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SdkModel)"
}

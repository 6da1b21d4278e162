/*
 * Converts a ModulesModel to and from a JSON object with a single key, "Tapsell", which holds the
 * tapsellVersion string. fromJson records in a bit mask whether that key appeared. If it did,
 * fromJson calls the ordinary constructor. If it did not, it builds the object through the Kotlin
 * defaults constructor, so the class's declared default applies. toJson always writes the key,
 * even when the value is null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<ModulesModel>() {
    /**
     * selectName returns index 0 for this key and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Tapsell")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tapsellVersion")

    @Volatile
    private var constructorRef: Constructor<ModulesModel>? = null

    override fun fromJson(reader: JsonReader): ModulesModel {
        var tapsellVersion: String? = null
        // Every bit starts set, and clearing bit 0 marks tapsellVersion as read. So a final mask
        // of ~1 (-2) means every parameter came from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tapsellVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0x1.inv()) {
            ModulesModel(tapsellVersion)
        } else {
            // The constructor is looked up once and then reused. The extra Int parameter takes the
            // mask, and the marker argument is passed as null.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = ModulesModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructorRef
            }

            constructorRef.newInstance(tapsellVersion, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModulesModel?) {
        if (value == null) {
            // A null model cannot be written here; callers needing nulls use the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        stringAdapter.toJson(writer, value.tapsellVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModulesModel)"
}

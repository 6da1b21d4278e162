/*
 * Converts TagsModel to and from a JSON object through Moshi. One String adapter handles the six
 * text fields, a nullable Int adapter the two SDK versions, and a nullable Boolean adapter
 * "os.rooted". fromJson stores each recognized value in a local and clears that field's bit in a
 * mask. After the object closes, it calls the primary constructor when all nine keys were seen,
 * and otherwise the cached default-arguments constructor with the mask. toJson writes the nine
 * keys in the same order as the options list.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {

    /**
     * A key's index in this list is both the selectName result handled in fromJson and the bit
     * cleared in mask, so the three must stay aligned.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "brand", "app", "engine", "targetSDKVersion", "minSDKVersion",
            "environment", "level", "os", "os.rooted"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(), "brand"
        )

    /**
     * javaObjectType requests the boxed Integer type, so a JSON null yields null rather than
     * failing as a primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType, emptySet(), "targetSDKVersion"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType, emptySet(), "rooted"
        )

    @Volatile
    private var cReference: Constructor<TagsModel>? = null
    override fun fromJson(reader: JsonReader): TagsModel {
        reader.beginObject()
        // Every property has a default, so every bit starts set and is cleared only when its key
        // is read, JSON nulls included.
        var mask = -1
        var brand: String? = null
        var app: String? = null
        var engine: String? = null
        var targetSDKVersion: Int? = null
        var minSDKVersion: Int? = null
        var environment: String? = null
        var level: String? = null
        var os: String? = null
        var rooted: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    app = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    engine = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    targetSDKVersion = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    minSDKVersion = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    environment = stringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    level = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    os = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    rooted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }
        reader.endObject()
        // All properties were read, so no defaults are needed; otherwise the
        // synthetic constructor fills in defaults for the bits still set in mask.
        return if (mask == 0xfffffe00.toInt()) {
            TagsModel(
                brand = brand,
                packageName = app,
                engineName = engine,
                targetSDKVersion = targetSDKVersion,
                minSDKVersion = minSDKVersion,
                environment = environment,
                level = level,
                os = os,
                rooted = rooted
            )
        } else {
            // Parameter types must follow the constructor's order: the nine property types, then
            // the primitive int mask and the DefaultConstructorMarker.
            val localConstructor: Constructor<TagsModel> =
                cReference
                    ?: TagsModel::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { cReference = it }
            // Arguments follow that same order; the final null occupies the marker slot.
            localConstructor.newInstance(
                brand,
                app,
                engine,
                targetSDKVersion,
                minSDKVersion,
                environment,
                level,
                os,
                rooted,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TagsModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // Keys go out under their JSON names, so packageName, engineName and rooted appear as
        // "app", "engine" and "os.rooted"; nulls are dropped with their names unless
        // serializeNulls is on.
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("app")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("engine")
        stringAdapter.toJson(writer, value_.engineName)
        writer.name("targetSDKVersion")
        nullableIntAdapter.toJson(writer, value_.targetSDKVersion)
        writer.name("minSDKVersion")
        nullableIntAdapter.toJson(writer, value_.minSDKVersion)
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("os.rooted")
        nullableBooleanAdapter.toJson(writer, value_.rooted)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TagsModel)"
    }
}

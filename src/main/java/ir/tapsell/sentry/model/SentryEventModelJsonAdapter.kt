/*
 * Converts a SentryEventModel to and from a JSON object with Moshi, handing each field to an
 * adapter obtained once from the Moshi instance. fromJson walks the object's keys and stores each
 * known value in a local. It also clears that key's bit in an int mask. After the object closes,
 * it builds the model through the primary constructor, or through the cached reflective
 * default-arguments constructor when some defaulted keys were absent. toJson writes the ten keys
 * in a fixed order, with the exception list under "sentry.interfaces.Exception".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SentryEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so any key added or
     * moved must keep the when branches and mask bits in step.
     */
    private val options = JsonReader.Options.of(
        "platform", "level", "message", "release", "modules", "contexts", "tags", "environment", "extra",
        "sentry.interfaces.Exception"
    )

    /**
     * The last argument only names the field in Moshi's error messages; this same adapter, which
     * yields no nulls, also reads and writes "level" and "environment".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableModulesModelAdapter: JsonAdapter<ModulesModel?> = moshi.adapter(ModulesModel::class.java, emptySet(), "modules")
    private val nullableContextModelAdapter: JsonAdapter<ContextModel?> = moshi.adapter(ContextModel::class.java, emptySet(), "contexts")
    private val nullableTagsModelAdapter: JsonAdapter<TagsModel?> = moshi.adapter(TagsModel::class.java, emptySet(), "tags")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "extra")
    private val nullableListOfExceptionModelAdapter: JsonAdapter<List<ExceptionModel?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExceptionModel::class.java), emptySet(), "exception")

    @Volatile
    private var constructorRef: Constructor<SentryEventModel>? = null
    override fun fromJson(reader: JsonReader): SentryEventModel {
        reader.beginObject()
        // Starts with every bit set; reading a key clears its bit, so a bit still set after the
        // loop means that property takes its declared default.
        var mask = -1
        var platform: String? = null
        var level: String? = null
        var message: String? = null
        var release: String? = null
        var modules: ModulesModel? = null
        var contexts: ContextModel? = null
        var tags: TagsModel? = null
        var environment: String? = null
        var extra: Map<String, Any>? = null
        var exception: List<ExceptionModel?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws rather than falling back to the default; only a
                    // missing key gets the default.
                    platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform", "platform", reader
                    )
                    mask = mask and 1.inv()
                }

                // level clears no mask bit because it has no default: the key must be present, and
                // its absence is caught after the loop with missingProperty in both branches.
                1 -> level =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)

                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    release = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    modules = nullableModulesModelAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    contexts = nullableContextModelAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    tags = nullableTagsModelAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    environment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "environment", "environment", reader
                    )
                    mask = mask and 128.inv()
                }

                8 -> {
                    extra = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    exception = nullableListOfExceptionModelAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be used;
        // otherwise the synthetic constructor fills in defaults for the bits still set in mask.
        return if (mask == 0xfffffc02.toInt()) {
            // The casts of platform and environment hold because a matching mask proves both keys
            // were read, and their branches reject null.
            SentryEventModel(
                platform = platform as String,
                level = level ?: throw Util.missingProperty("level", "level", reader),
                message = message,
                release = release,
                modules = modules,
                contexts = contexts,
                tags = tags,
                environment = environment as String,
                extra = extra,
                exceptions = exception
            )
        } else {
            // The parameter list must match the Kotlin-generated constructor: the ten property
            // types in declaration order, then the primitive int mask and the
            // DefaultConstructorMarker.
            val localConstructor =
                constructorRef
                    ?: SentryEventModel::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, ModulesModel::class.java, ContextModel::class.java,
                        TagsModel::class.java, String::class.java, Map::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The trailing null fills the marker slot; each set bit in mask makes the constructor
            // substitute the default for that parameter.
            localConstructor.newInstance(
                platform, level ?: throw Util.missingProperty("level", "level", reader), message, release,
                modules, contexts, tags, environment, extra, exception, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SentryEventModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()

        // All ten names are written on every call; a null from the nullable adapters is dropped
        // along with its name unless the writer has serializeNulls enabled.
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)

        writer.name("level")
        stringAdapter.toJson(writer, value_.level)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.name("release")
        nullableStringAdapter.toJson(writer, value_.release)

        writer.name("modules")
        nullableModulesModelAdapter.toJson(writer, value_.modules)

        writer.name("contexts")
        nullableContextModelAdapter.toJson(writer, value_.contexts)

        writer.name("tags")
        nullableTagsModelAdapter.toJson(writer, value_.tags)

        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)

        writer.name("extra")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.extra)

        // The exceptions property goes out under this key, the same name fromJson reads it from.
        writer.name("sentry.interfaces.Exception")
        nullableListOfExceptionModelAdapter.toJson(writer, value_.exceptions)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SentryEventModel)"
    }
}

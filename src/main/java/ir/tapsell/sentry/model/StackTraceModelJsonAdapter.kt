/*
 * Reads and writes StackTraceModel as a JSON object with the single key "frames", delegating the
 * list to a Moshi adapter for List<FrameModel>. fromJson records whether the key appeared through
 * one mask bit. When the key is absent, it builds the model through the cached default-arguments
 * constructor so the declared default applies.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StackTraceModelJsonAdapter(moshi: Moshi) : JsonAdapter<StackTraceModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("frames")
    private val nullableListOfFrameModelAdapter: JsonAdapter<List<FrameModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FrameModel::class.java), emptySet(), "frames")

    @Volatile
    private var constructorRef: Constructor<StackTraceModel>? = null
    override fun fromJson(reader: JsonReader): StackTraceModel {
        reader.beginObject()
        // Bit 0 stands for frames; an explicit JSON null still clears it, giving frames = null
        // through the primary constructor.
        var mask = -1
        var frames: List<FrameModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    frames = nullableListOfFrameModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // Without "frames" the synthetic constructor applies its default.
        return if (mask == 0xfffffffe.toInt()) {
            StackTraceModel(
                frames = frames
            )
        } else {
            // Looked up once and kept in constructorRef; the signature is the list, the primitive
            // int mask and the DefaultConstructorMarker, with null passed for the marker.
            val localConstructor =
                constructorRef
                    ?: StackTraceModel::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                frames, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StackTraceModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        // The key is always written; with a null list the writer drops it unless serializeNulls is
        // on.
        writer.name("frames")
        nullableListOfFrameModelAdapter.toJson(writer, value_.frames)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StackTraceModel)"
    }
}

/*
 * Reads and writes FrameModel as a JSON object with the keys filename, module, in_app, function
 * and lineno. The three string fields share a nullable adapter, while in_app and lineno use
 * primitive Boolean and Int adapters and reject explicit JSON nulls. fromJson marks each key it
 * reads in a bit mask. That mask chooses the plain constructor, or a cached reflective one that
 * supplies FrameModel's defaults for missing keys.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FrameModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FrameModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filename", "module", "in_app",
      "function", "lineno")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filename")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "inApp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "lineNumber")

  @Volatile
  private var constructorRef: Constructor<FrameModel>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FrameModel").append(')') }

  override fun fromJson(reader: JsonReader): FrameModel {
    var filename: String? = null
    var module: String? = null
    // false and 0 are placeholders for absent keys. When a key is absent its mask bit stays set,
    // so the defaults constructor ignores the placeholder.
    var inApp: Boolean? = false
    var function: String? = null
    var lineNumber: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          filename = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          module = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for in_app throws a data error naming the property inApp and the key
          // in_app. Leaving the key out instead gives the default.
          inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp",
              "in_app", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          function = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // lineno follows the same rule: a null value fails, and a missing key falls back to the
          // default.
          lineNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber",
              "lineno", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five keys were read. In that case inApp and lineNumber hold values from
    // the primitive adapters, so the !! on them cannot fail.
    return if (mask0 == 0xffffffe0.toInt()) {
      FrameModel(
          filename = filename,
          module = module,
          inApp = inApp!!,
          function = function,
          lineNumber = lineNumber!!
      )
    } else {
      // The primitive boolean and int slots take the boxed inApp and lineNumber values. Then mask0
      // fills the int mask slot and null fills the marker slot.
      val localConstructor: Constructor<FrameModel> = this.constructorRef ?: FrameModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          filename,
          module,
          inApp,
          function,
          lineNumber,
          mask0,
          null
      )
    }
  }

  /**
   * A null FrameModel is refused. in_app and lineno are always written as values, while the three
   * strings depend on the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value: FrameModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    nullableStringAdapter.toJson(writer, value.filename)
    writer.name("module")
    nullableStringAdapter.toJson(writer, value.module)
    writer.name("in_app")
    booleanAdapter.toJson(writer, value.inApp)
    writer.name("function")
    nullableStringAdapter.toJson(writer, value.function)
    writer.name("lineno")
    intAdapter.toJson(writer, value.lineNumber)
    writer.endObject()
  }
}

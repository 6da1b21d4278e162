/*
 * Reads and writes ExceptionModel as a JSON object with the keys type, value, module and
 * stacktrace. One nullable String adapter handles the first three, and a StackTraceModel adapter
 * handles the nested object. fromJson records which keys it saw in a bit mask. If any key is
 * missing, it builds the object through a cached reflective constructor that applies
 * ExceptionModel's defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExceptionModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExceptionModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
      "stacktrace")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableStackTraceModelAdapter: JsonAdapter<StackTraceModel?> =
      moshi.adapter(StackTraceModel::class.java, emptySet(), "stacktrace")

  @Volatile
  private var constructorRef: Constructor<ExceptionModel>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExceptionModel").append(')') }

  override fun fromJson(reader: JsonReader): ExceptionModel {
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stackTrace: StackTraceModel? = null
    // Reading key index n clears bit n, and with four keys only bits 0 to 3 ever change.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          module = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          stackTrace = nullableStackTraceModelAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four keys were seen. Example: {"type":"X"} leaves mask0 = 0xfffffffe,
    // so the reflective path gives value, module and stacktrace their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      ExceptionModel(
          type = type,
          value = value,
          module = module,
          stacktrace = stackTrace
      )
    } else {
      // The trailing int and marker parameters receive mask0 and null. The constructor is looked
      // up once and kept in constructorRef.
      val localConstructor: Constructor<ExceptionModel> = this.constructorRef ?: ExceptionModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, StackTraceModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          value,
          module,
          stackTrace,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
    // A null ExceptionModel is refused. Otherwise every property, nulls included, goes to its
    // adapter under the key fromJson reads.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("module")
    nullableStringAdapter.toJson(writer, value.module)
    writer.name("stacktrace")
    nullableStackTraceModelAdapter.toJson(writer, value.stacktrace)
    writer.endObject()
  }
}

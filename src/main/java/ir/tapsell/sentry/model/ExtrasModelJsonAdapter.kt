/*
 * Maps ExtrasModel to and from a JSON object with two keys, "events count" and "uses Proguard",
 * which are read through nullable Int and Boolean adapters. fromJson records in a two-bit mask
 * which keys appeared. If either key is missing, it builds the object through a reflectively
 * found, cached constructor that supplies ExtrasModel's defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtrasModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtrasModel>() {
  /**
   * Keys must match exactly, including the space and the capital P. Indexes 0 and 1 here are the
   * branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events count", "uses Proguard")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "eventsCount")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "usesProguard")

  @Volatile
  private var constructorRef: Constructor<ExtrasModel>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ExtrasModel").append(')') }

  override fun fromJson(reader: JsonReader): ExtrasModel {
    var eventsCount: Int? = null
    var usesProguard: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          usesProguard = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were present. An empty object {}
    // leaves mask0 = -1, and both fields then come from their defaults.
    return if (mask0 == 0xfffffffc.toInt()) {
      ExtrasModel(
          eventsCount = eventsCount,
          usesProguard = usesProguard
      )
    } else {
      // The parameter types are the two boxed properties, then the int mask and the marker.
      // newInstance passes mask0 and null for those last two.
      val localConstructor: Constructor<ExtrasModel> = this.constructorRef ?: ExtrasModel::class.java.getDeclaredConstructor(Int::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          eventsCount,
          usesProguard,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExtrasModel?) {
    // A null ExtrasModel is refused. Both keys are then written even when their values are null,
    // subject to the writer's serializeNulls setting.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events count")
    nullableIntAdapter.toJson(writer, value.eventsCount)
    writer.name("uses Proguard")
    nullableBooleanAdapter.toJson(writer, value.usesProguard)
    writer.endObject()
  }
}

/*
 * Converts RawAdNetworkConfig to and from a JSON object with the keys name, appKey, appId and
 * timeout. fromJson reads the keys in any order into local variables. For each constructor
 * parameter that has a default, it clears a bit in a mask when that key is read. It then calls
 * either the plain constructor or a reflectively looked-up defaults constructor, depending on the
 * mask. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.util.TimeSpan

class RawAdNetworkConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RawAdNetworkConfig>() {
  /**
   * selectName returns the index into this list, so the when branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

  /**
   * Used for both name and appKey; fromJson rejects a null result for either key.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val timeoutAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "timeout")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("RawAdNetworkConfig")
    append(')')
  }

  @Volatile
  private var cachedConstructor: Constructor<RawAdNetworkConfig>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    reader.beginObject()
    var name_: String? = null
    var appKey_: String? = null
    var appId: String? = null
    var timeout_: TimeSpan? = null
    // All bits start set. Bit 2 (appId) and bit 3 (timeout) are cleared when those keys are read,
    // and a bit still set tells the defaults constructor to use the declared default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          /* Unknown name, skip it. */
          reader.skipName()
          reader.skipValue()
        }
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> name_ = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> appKey_ = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("key", "appKey", reader)
        2 -> {
          appId = appIdAdapter.fromJson(reader)
          // An explicit JSON null for appId still counts as present, so null is passed instead of
          // the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timeout_ = timeoutAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timeout", "timeout", reader)
          // This is reached only after a non-null timeout, so a cleared bit 3 guarantees the cast
          // to TimeSpan below succeeds.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning every defaulted parameter was supplied.
    // Example: reading only timeout leaves 0xfffffff7, which fails this test and takes the
    // reflective path.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val result = RawAdNetworkConfig(
          name = name_ ?: throw Util.missingProperty("name", "name", reader),
          key = appKey_ ?: throw Util.missingProperty("key", "appKey", reader),
          id = appId,
          timeout = timeout_ as TimeSpan
      )
      return result
    } else {
      // Reflectively invoke the synthetic defaults constructor and pass a bit mask indicating which parameters are present
      @Suppress("UNCHECKED_CAST")
      val constructor = this.cachedConstructor ?:
          RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, TimeSpan::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Receives the mask and a null marker; parameters whose bit is still set are replaced by
      // their defaults. A missing name or appKey throws before construction.
      val result = constructor.newInstance(
          name_ ?: throw Util.missingProperty("name", "name", reader),
          appKey_ ?: throw Util.missingProperty("key", "appKey", reader),
          appId,
          timeout_,
          mask0,
          null /* DefaultConstructorMarker */
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkConfig?) {
    // Null values are rejected; callers that need null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    nameAdapter.toJson(writer, value_.key)
    writer.name("appId")
    appIdAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }
}

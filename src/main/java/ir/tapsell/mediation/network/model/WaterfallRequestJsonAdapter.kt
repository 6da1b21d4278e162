/*
 * Reads and writes WaterfallRequest as a JSON object keyed connectionType, carrier,
 * privacySettings and params. fromJson collects values in any order and records in a bit mask
 * which defaulted constructor parameters were seen. It then calls the constructor directly or uses
 * a cached reflective defaults constructor. toJson emits the four keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class WaterfallRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallRequest>() {
  /**
   * The order matches the when branches in fromJson, which switch on the index that selectName
   * returns.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
      "privacySettings", "params")

  private val connectionTypeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "connectionType")

  private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "carrier")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Built as a parameterized Map<String, String> type so entries are decoded as string pairs.
   */
  private val requestParamsAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "requestParams")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("WaterfallRequest")
    append(')')
  }

  @Volatile
  private var cachedConstructor: Constructor<WaterfallRequest>? = null

  override fun fromJson(reader: JsonReader): WaterfallRequest {
    reader.beginObject()
    var connectionType: String? = null
    var carrier: String? = null
    var privacySettings: PrivacySettings? = null
    var requestParams: Map<String, String>? = null
    // Bit 2 marks privacySettings and bit 3 marks requestParams, the two parameters with defaults.
    // A bit left set makes the defaults constructor use the declared default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "connectionType", "connectionType", reader)
        }

        1 -> {
          // carrier has no default, so it needs no mask bit and stays null when the key is
          // missing.
          carrier = carrierAdapter.fromJson(reader)
        }

        2 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "privacySettings", "privacySettings", reader)
          // An explicit null for privacySettings throws above, so this bit is cleared only for a
          // real value.
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          requestParams = requestParamsAdapter.fromJson(reader)
          // An explicit JSON null for params still clears the bit and passes null rather than the
          // default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // True only when both privacySettings and params were read, which makes the cast below valid.
    // Example: {"connectionType":"wifi"} leaves mask0 at -1, so the reflective path runs and both
    // defaults apply.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallRequest(connectionType ?: throw Util.missingProperty("connectionType",
          "connectionType", reader),
          carrier, privacySettings as PrivacySettings, requestParams)
    } else {
      // Reflectively invoke the synthetic defaults constructor and pass a bit mask indicating
      // which parameters are present
      @Suppress("UNCHECKED_CAST")
      val constructor = this.cachedConstructor ?: WaterfallRequest::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, PrivacySettings::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // A missing connectionType throws here, before the constructor is invoked.
      val result = constructor.newInstance(
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
          carrier, privacySettings, requestParams, mask0, null
      // DefaultConstructorMarker
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value: WaterfallRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("carrier")
    carrierAdapter.toJson(writer, value.carrier)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    // Written under the JSON name params, not the property name requestParams.
    writer.name("params")
    requestParamsAdapter.toJson(writer, value.requestParams)
    writer.endObject()
  }
}

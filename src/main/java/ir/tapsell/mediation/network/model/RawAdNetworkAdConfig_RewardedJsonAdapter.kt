/*
 * Converts RawAdNetworkAdConfig.Rewarded to and from a JSON object with Moshi, using adapters for
 * each field type taken from the Moshi instance passed in. fromJson reads keys through the options
 * table into locals and notes in mask whether the defaulted options field was seen. It then calls
 * the plain constructor or a cached reflective one. toJson writes all five keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Rewarded
import java.lang.reflect.Constructor
import app.util.TimeSpan

class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
  /**
   * The when branches in fromJson depend on this order of names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val durationAdapter: JsonAdapter<TimeSpan?> = moshi.adapter(TimeSpan::class.java,
      emptySet(), "gapTime")

  /**
   * Typed as the base AdOptions rather than a subtype.
   */
  private val adOptionsAdapter: JsonAdapter<AdOptions?> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  @Volatile
  private var constructorCache: Constructor<Rewarded>? = null

  override fun fromJson(reader: JsonReader): Rewarded {
    // Bit 4 (0x10) marks options as absent; all other bits stay set throughout.
    var mask = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: TimeSpan? = null
    var timeout: TimeSpan? = null
    var options_: AdOptions? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // JSON null for any known key throws unexpectedNull; duplicates overwrite.
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = durationAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = durationAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          options_ = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          mask = mask and 0x10.inv()
        }
      }
    }
    // Required fields still null after the object closes throw missingProperty on both paths
    // below.
    reader.endObject()
    // Example: when options is present, mask is 0xffffffef and the plain constructor runs. When
    // options is absent, mask is -1, so options is passed as null along with the mask, and the
    // constructor uses its default.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor

      return Rewarded(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ as AdOptions)
    }

    // Reflection constructor
    val localConstructor: Constructor<Rewarded> = this.constructorCache ?:
        Rewarded::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        TimeSpan::class.java, TimeSpan::class.java, AdOptions::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // Call the constructor using default-args if needed
    return localConstructor.newInstance(
      adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw missingProperty("timeout", "timeout", reader),
      options_,
      mask, // bits of parameters that take their defaults
      null)
  }

  /**
   * A null value throws instead of writing JSON null; every field is written, options included.
   */
  override fun toJson(writer: JsonWriter, value: Rewarded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    durationAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    durationAdapter.toJson(writer, value.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RawAdNetworkAdConfig.Rewarded)"
  }
}

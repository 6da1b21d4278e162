/*
 * Converts RawAdNetworkAdConfig.Native to and from a JSON object with Moshi, using adapters for
 * each field type taken from the Moshi instance passed to the constructor. fromJson reads keys
 * through the options table into locals. For each defaulted field that appears, it clears a bit in
 * mask, then builds the object directly or through a cached reflective constructor. toJson writes
 * all six keys in a fixed order.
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
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native
import java.lang.reflect.Constructor
import app.util.TimeSpan

class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
  /**
   * The position of each name here is the index selectName returns, so any reordering must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * One adapter serves both gapTime and timeout.
   */
  private val durationAdapter: JsonAdapter<TimeSpan?> = moshi.adapter(TimeSpan::class.java,
      emptySet(), "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "nativeVideoOnly")

  private val adOptionsAdapter: JsonAdapter<AdOptions.Native?> =
      moshi.adapter(AdOptions.Native::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorCache: Constructor<Native>? = null

  override fun fromJson(reader: JsonReader): Native {
    // Every bit starts set: bit 4 (0x10) stands for nativeVideoOnly and bit 5 (0x20) for options.
    // A bit left set tells the constructor to use that parameter's default.
    var mask = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: TimeSpan? = null
    var timeout: TimeSpan? = null
    var nativeVideoOnly: Boolean = false
    var options_: AdOptions.Native? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull at once; a repeated key overwrites the
        // earlier value.
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = durationAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
            reader)
        3 -> timeout = durationAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
            reader)
        4 -> {
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // Note: This has a primitive type, and therefore can't be set to null.
          mask = mask and 0x10.inv()
        }
        5 -> {
          options_ = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    // A required field that never appeared is still null here and throws missingProperty on either
    // path below.
    reader.endObject()
    // With both defaulted keys present, mask is -1 with 0x10 and 0x20 cleared, which is
    // 0xffffffcf, so the plain constructor runs. If options is missing but nativeVideoOnly is
    // present, mask is 0xffffffef. The reflective constructor then gets null for options plus that
    // mask, so options takes its default.
    if (mask == 0xffffffcf.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor

      return Native(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly,
        options = options_ as AdOptions.Native)
    }

    // Reflection constructor
    val localConstructor: Constructor<Native> = this.constructorCache ?:
        Native::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        TimeSpan::class.java, TimeSpan::class.java, Boolean::class.java, AdOptions.Native::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // Call the constructor using default-args if needed
    return localConstructor.newInstance(
      adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
      zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
      gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
      timeout ?: throw missingProperty("timeout", "timeout", reader),
      nativeVideoOnly,
      options_,
      mask, // bits of parameters that take their defaults
      null)
  }

  /**
   * A null value throws instead of writing JSON null; every key is written, including
   * nativeVideoOnly and options, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value: Native?) {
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
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value.nativeVideoOnly)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(RawAdNetworkAdConfig.Native)"
  }
}

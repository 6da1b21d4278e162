/*
 * Converts one AppOpen ad config between JSON and the Kotlin object through Moshi. fromJson walks
 * the JSON object once and stores each known key in a local. It then checks that the required
 * values arrived and picks a constructor: the primary one when options was present, or a cached
 * reflective defaults constructor that fills options with AdOptions.Empty. toJson writes all five
 * keys back in a fixed order. The string, TimeSpan and AdOptions sub-adapters are fetched from the
 * Moshi instance once, when this adapter is built.
 */
package ir.tapsell.mediation.network.model

import app.util.TimeSpan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class RawAdNetworkAdConfig_AppOpenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
  /**
   * Key table for selectName. Its indices 0 to 4 must stay in the same order as the branches in
   * fromJson. Despite its name, it is unrelated to the ad options value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val durationAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(),
      "options")

  /**
   * Looked up on the first read that lacks options, then reused. Volatile so other threads see the
   * stored reference. Two concurrent first lookups just store the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  public override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
    // Bit mask of constructor parameters that still need their default. Starting at -1 sets every
    // bit, and only bit 4 (options) is ever cleared.
    var mask0mask0 = -1
    var adNetworkadNetwork: String? = null
    var zoneIdzoneId: String? = null
    var gapTimegapTime: TimeSpan? = null
    var timeouttimeout: TimeSpan? = null
    var optionsoptions: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for any known key
      // throws rather than falling back to a default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> adNetworkadNetwork = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        1 -> zoneIdzoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTimegapTime = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeouttimeout = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> { 
          optionsoptions = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                "options", reader)
          // Clearing 0x10 turns -1 (0xffffffff) into 0xffffffef, which tells the constructor that
          // options was supplied.
          mask0mask0 = mask0mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    val result: RawAdNetworkAdConfig.AppOpen
    // Only the options bit cleared: every defaulted field was read, so the primary constructor suffices.
    if (mask0mask0 == 0xffffffef.toInt()) {
      result = RawAdNetworkAdConfig.AppOpen(
          adNetwork = adNetworkadNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
            reader),
          zoneId = zoneIdzoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTimegapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeouttimeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = optionsoptions as AdOptions
      )
    } else {
      // Example: an object with adNetwork, zoneId, gapTime and timeout but no options leaves the
      // mask at -1. That fails the check above, so this path runs, and the constructor substitutes
      // AdOptions.Empty for the null options passed below.
      val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> = this.constructorRef ?:
          RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, TimeSpan::class.java, TimeSpan::class.java, AdOptions::class.java,
          Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required values are checked in parameter order, so if several are absent the exception
      // names adNetwork first. The trailing null fills the marker parameter that the defaults
      // constructor requires.
      result = localConstructor.newInstance(
          adNetworkadNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneIdzoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTimegapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeouttimeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          optionsoptions,
          mask0mask0,
          null
      )
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.AppOpen?) {

    // A null value is rejected rather than written as JSON null. Callers that need null must wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    durationAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    durationAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    // options is written even when it holds the default, so reading this output back always takes
    // the primary-constructor path.
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * Capacity 50 is exactly the text's length: 21 characters of prefix, 28 of class name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')') }
}

/*
 * Converts Waterfall to and from JSON with Moshi. Reading gathers the four properties into locals,
 * skips unknown names, and builds the object only after the closing brace; since no property has a
 * default, any missing or null one throws. Writing emits all four in a fixed order.
 */
package ir.tapsell.mediation.ad.waterfall

import types.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WaterfallJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Waterfall>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId", "type",
      "waterfall")

  /**
   * Serves both id and zoneId, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val typeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "type")

  private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
      emptySet(), "waterfall")

  /**
   * Narrows the nullable base return type: this always returns a Waterfall or throws.
   */
  override fun fromJson(reader: JsonReader): Waterfall {
    var id: String? = null
    var zoneId: String? = null
    var type: AdType? = null
    var waterfall: List<AdNetworkAdConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key holding JSON null throws unexpectedNull here, while a missing key throws
          // missingProperty after the loop.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
              "zoneId", reader)
        }
        2 -> {
          type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        3 -> {
          waterfall = this.waterfallAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("waterfall", "waterfall", reader)
        }
      }
    }
    reader.endObject()
    // A duplicated key keeps its last value, because each branch simply overwrites the local.
    return Waterfall(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  /**
   * Throws on a null Waterfall, so callers that need null output must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Waterfall?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("zoneId")
    this.stringAdapter.toJson(writer, value_.zoneId)
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("waterfall")
    this.waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }

  /**
   * 31 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Waterfall").append(')') }
}

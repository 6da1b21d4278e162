/*
 * Moshi adapter for AdFillInfo that reads a JSON object into local fields, builds the data class,
 * and writes all nine fields back out. The options table fixes the index each field name maps to,
 * and one delegate adapter per field type converts the values. A required field that is null or
 * absent raises an exception instead of yielding a partial object.
 */
package ir.tapsell.mediation.ad

import types.AdType
import app.util.TimeSpan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions

class AdFillInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdFillInfo>() {
  /**
   * Order matters: selectName returns the position in this list, and the when branches 0 to 8 in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "zoneId", "waterfallId", "type", "adNetwork", "subNetwork", "requestResponseLatency",
      "connectionType", "options")

  /**
   * Shared by requestId, zoneId and waterfallId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "requestId")

  private val typeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java,
      emptySet(), "type")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
      AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Kept separate from stringAdapter because subNetwork may be null and is never checked for it.
   */
  private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "subNetwork")

  private val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(
      TimeSpan::class.java, emptySet(), "requestResponseLatency")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(
      AdOptions::class.java, emptySet(), "options")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AdFillInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): AdFillInfo {
    // All locals start null, so a field absent from the JSON can be told apart after the loop.
    var requestId: String? = null
    var zoneId: String? = null
    var waterfallId: String? = null
    var type: AdType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: TimeSpan? = null
    var connectionType: ConnectionType? = null
    var options_: AdOptions? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra JSON fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails at once through Util.unexpectedNull. If
        // a name appears twice, the later value overwrites the earlier one.
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestId",
                "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> waterfallId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        4 -> adNetwork = adNetworkAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adNetwork",
                "adNetwork", reader)
        // There is no null check here, so a null or missing subNetwork stays null.
        5 -> subNetwork = subNetworkAdapter.fromJson(reader)
        6 -> requestResponseLatency = latencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
        // The error names the property options_, which is the local name, while the JSON name is
        // options.
        8 -> options_ = optionsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("options_", "options", reader)
      }
    }
    reader.endObject()
    // Any required field never seen in the object throws a missing-property error; only subNetwork
    // may be absent.
    return AdFillInfo(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
            "waterfallId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
            reader),
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?:
            throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        connectionType = connectionType ?: throw Util.missingProperty("connectionType",
            "connectionType", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdFillInfo?) {
    // Null input is rejected; callers that need to write null must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Writes every field in declaration order, including subNetwork, which is handed to its
    // adapter even when null.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    latencyAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

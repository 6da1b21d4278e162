/*
 * Converts Report.Fill to and from a JSON object with Moshi, handing each field's value to a
 * per-type adapter obtained once from the Moshi instance when the adapter is built. fromJson reads
 * keys in any order into local variables and records in a bitmask whether privacySettings
 * appeared. It then chooses between the primary constructor and a reflectively found defaults
 * constructor, which is cached in constructorRef and reused across calls. time and id are not
 * constructor arguments, so they are assigned on the built object afterwards. toJson writes all
 * fourteen keys in a fixed order.
 */
package ir.tapsell.mediation.report

import app.util.TimeSpan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

/**
 * Every adapter field is resolved here from the given Moshi, so that Moshi must be able to supply
 * adapters for all the field types below before this class can be created.
 */
internal class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
  /**
   * selectName returns a position in this list, so the index numbers the when branches in
   * fromJson: requestId is 0, privacySettings is 11 and id is 13. Inserting or reordering a name
   * means renumbering those branches. Three JSON names differ from their property names:
   * connection (connectionType), response (fillResponse) and id (reportId).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "waterfallId", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")
  /**
   * Shared by requestId, zoneId, configId, waterfallId and id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "requestId")
  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")
  /**
   * Nullable type. Together with subNetworkAdapter, these are the only fields whose JSON null or
   * absence is accepted; null is passed straight to the constructor.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetworkName?> =
      moshi.adapter(AdNetworkName::class.java, emptySet(), "adNetwork")
  private val subNetworkAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subNetwork")
  /**
   * Also reused for the time key, since both values are TimeSpan.
   */
  private val latencyAdapter: JsonAdapter<TimeSpan> =
      moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")
  /**
   * Types.newParameterizedType makes Moshi resolve the list together with its
   * AdNetworkFillResponse element type rather than as a raw List.
   */
  private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")
  private val resultAdapter: JsonAdapter<FillResult> = moshi.adapter(FillResult::class.java,
      emptySet(), "result")
  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")
  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Fill>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Report.Fill)"

  /**
   * Each present key overwrites its local, so a duplicated key keeps its last value, and a key not
   * in options is skipped together with its value. A required key holding JSON null throws
   * unexpectedNull at once, while a required key that never appears throws missingProperty only
   * after endObject. Example: {"requestId":null} fails while reading that key, but {} fails on
   * requestId during construction.
   */
  override fun fromJson(reader: JsonReader): Report.Fill {
    reader.beginObject()
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetworkName: AdNetworkName? = null
    var subNetwork: String? = null
    var requestResponseLatency: TimeSpan? = null
    var waterfallId: String? = null
    var response: List<AdNetworkFillResponse>? = null
    var result: FillResult? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: TimeSpan? = null
    var reportId: String? = null
    // Starts with all 32 bits set. A cleared bit marks a defaulted parameter whose value was read;
    // here only bit 11 is used, for privacySettings, the twelfth constructor parameter.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("connectionType", "connection", reader)
        4 -> {
          adNetworkName = adNetworkAdapter.fromJson(reader)
        }
        5 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> requestResponseLatency = latencyAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        8 -> response = fillResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fillResponse",
            "response", reader)
        9 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result",
            reader)
        10 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        11 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // 1 shl 11 is 0x800, so reading privacySettings turns mask0 from -1 (0xffffffff) into
          // 0xfffff7ff.
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> time = latencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        13 -> reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
      }
    }
    reader.endObject()
    // True only when privacySettings was read. Its default is then not needed, and the cast below
    // cannot meet null because a JSON null already threw while reading that key.
    if (mask0 == 0xfffff7ff.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return Report.Fill(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connection", reader),
          adNetwork = adNetworkName,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?: throw
              Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          fillResponse = response ?: throw Util.missingProperty("fillResponse", "response", reader),
          result = result ?: throw Util.missingProperty("result", "result", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          privacySettings = privacySettings as PrivacySettings
      ).apply {
        // time and id are set after construction. When either key was absent, the object keeps the
        // value it had after construction.
        this.time = time ?: this.time
        this.reportId = reportId ?: this.reportId
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (Report.Fill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, ConnectionType::class.java, AdNetworkName::class.java,
              String::class.java, TimeSpan::class.java, String::class.java,
              MutableList::class.java, FillResult::class.java, DeviceTimeInfo::class.java,
              PrivacySettings::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
              { this.constructorRef = it })
      // The defaults constructor takes the twelve declared parameters plus an Int mask and a
      // marker slot, which is why the lookup lists Int and DEFAULT_CONSTRUCTOR_MARKER and why
      // mask0 and null are the last two arguments. MutableList::class.java and List both map to
      // java.util.List. With bit 11 still set, the constructor substitutes the parameter's default
      // for privacySettings, which arrives here as null.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetworkName,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          response ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          mask0,
          null
      ).apply {
        // Repeats the direct branch's post-construction step, so both paths treat time and id the
        // same way.
        this.time = time ?: this.time
        this.reportId = reportId ?: this.reportId
      }
    }
  }

  /**
   * The key order here does not need to match options, because fromJson matches keys by name.
   * fillResponse and reportId are written under response and id, mirroring the names fromJson
   * reads.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connection)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    latencyAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("response")
    fillResponseAdapter.toJson(writer, value_.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    // time uses the TimeSpan adapter it shares with requestResponseLatency.
    latencyAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.reportId)
    writer.endObject()
  }
}

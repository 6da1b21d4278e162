/*
 * Maps Report.Impression.Failed to and from JSON with Moshi. It handles the same keys as the
 * closed-impression report, except that a required "message" string takes the place of
 * completionState. fromJson gathers values in one pass over the object and checks the required
 * ones. It then chooses between the primary constructor and a lazily cached reflective
 * constructor, depending on whether privacySettings appeared. time and id are applied to the
 * constructed report afterwards because they are not constructor parameters, and toJson emits
 * every key in options order through the shared delegate adapters.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import app.util.TimeSpan

internal class Report_Impression_FailedJsonAdapter(moshi: Moshi) :
  JsonAdapter<Report.Impression.Failed>() {
  /**
   * The when branches in fromJson depend on this order. For example, "message" must stay at index
   * 8 to reach the branch that reads it.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "message",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * Shared by every required String field in this report: requestId, waterfallId, zoneId,
   * configId, message and id.
   */
  public val requestIdAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "requestId")

  public val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet(), "connectionType")

  public val adNetworkAdapter: JsonAdapter<AdNetworkName> = moshi.adapter<AdNetworkName>(AdNetworkName::class.java,
      emptySet(), "adNetwork")

  /**
   * Used for subNetwork alone, whose parsed value is kept without a null check.
   */
  public val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Reused for the time field, which has the same TimeSpan type.
   */
  public val requestResponseLatencyAdapter: JsonAdapter<TimeSpan> =
      moshi.adapter<TimeSpan>(TimeSpan::class.java, emptySet(), "requestResponseLatency")

  public val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  public val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

  // Cached synthetic constructor that fills in defaults for absent properties
  @Volatile
  public var constructorRef: Constructor<Report.Impression.Failed>? = null

  /**
   * A JSON null on a required key throws during the loop, whereas an absent required key throws
   * only after endObject. adNetwork and subNetwork tolerate both cases.
   */
  public override fun fromJson(reader: JsonReader): Report.Impression.Failed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connection: ConnectionType? = null
    var adNetwork: AdNetworkName? = null
    var subNetwork: String? = null
    var requestResponseLatency: TimeSpan? = null
    var message: String? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: TimeSpan? = null
    var id: String? = null
    // Every bit starts set; only bit 10 (0x400, privacySettings) is cleared, giving -1025 once
    // that key has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
        requestId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)

        1 ->
        waterfallId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)

        2 ->
        zoneId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)

        3 ->
        configId = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)

        4 ->
        connection = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
            "connection", reader)

        // A null or missing adNetwork is allowed and passed through as null.
        5 ->
        adNetwork = adNetworkAdapter.fromJson(reader)

        6 ->
        subNetwork = subNetworkAdapter.fromJson(reader)

        7 ->
        requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        // message goes through the shared String adapter, so a JSON null here fails just like the
        // other required strings.
        8 ->
        message = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
            reader)

        9 ->
        deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clear the default bit of privacySettings (parameter 10)
          mask0 = mask0 and 0x400.inv()
        }

        // Held in a local and assigned to the object after construction.
        11 ->
        time = requestResponseLatencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
            "time", reader)

        12 ->
        id = requestIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Report.Impression.Failed
    // With privacySettings present, mask0 equals -1025 and the constructor is called directly.
    // Otherwise mask0 is still -1 and the reflective path applies the default.
    if (mask0 == 0x400.inv()) {
      // Every defaulted parameter was read, so the constructor is called directly
      result = Report.Impression.Failed(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
            reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
        connectionType = connection ?: throw Util.missingProperty("connectionType", "connection", reader),
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency ?:
            throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
            "deviceTimeInfo", reader),
        privacySettings = privacySettings as PrivacySettings
      )
    } else {
      // Invoke the synthetic constructor so that missing parameters get their defaults
      val localConstructor: Constructor<Report.Impression.Failed> = this.constructorRef ?:
          Report.Impression.Failed::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, ConnectionType::class.java,
          AdNetworkName::class.java, String::class.java, TimeSpan::class.java,
          String::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor so later calls skip the reflection. Racing first
          // calls can only store equivalent constructors.
          this.constructorRef = it }
      // The trailing mask0 and null marker follow the eleven declared arguments. The set bit 10
      // makes the constructor ignore the null privacySettings and use its default.
      result = localConstructor.newInstance(
        requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        configId ?: throw Util.missingProperty("configId", "configId", reader),
        connection ?: throw Util.missingProperty("connectionType", "connection", reader),
        adNetwork,
        subNetwork,
        requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
            "requestResponseLatency", reader),
        message ?: throw Util.missingProperty("message", "message", reader),
        deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
        privacySettings,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
    // An absent "time" or "id" leaves the corresponding property at the value it received during
    // construction.
    return result.apply {
      this.time = time ?: result.time
      this.reportId = id ?: result.reportId
    }
  }

  public override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?):
      Unit {
    // A null report is refused instead of being serialised as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All keys are emitted, including nullable adNetwork and subNetwork, in the same sequence as
    // options.
    writer.beginObject()
    writer.name("requestId")
    requestIdAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    requestIdAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    requestIdAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    requestIdAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connection)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    requestResponseLatencyAdapter.toJson(writer, value.requestResponseLatency)
    writer.name("message")
    requestIdAdapter.toJson(writer, value.message)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    requestResponseLatencyAdapter.toJson(writer, value.time)
    // reportId is written under the "id" key, which fromJson reads back into reportId.
    writer.name("id")
    requestIdAdapter.toJson(writer, value.reportId)
    writer.endObject()
  }

  /**
   * Text shown when this adapter is printed.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Failed)"
}

/*
 * Converts Report.Impression.Closed values to and from JSON objects with Moshi, using delegate
 * adapters obtained from the Moshi instance when the adapter is built. fromJson reads the object
 * in one pass, matching each key to its index in options and keeping the values in locals. It then
 * builds the report through the normal constructor, or, when privacySettings was absent, through a
 * cached reflective constructor that applies that parameter's default. time and id are not
 * constructor arguments, so they are assigned to the built object afterwards. toJson writes all
 * thirteen keys in the same order as options, using the same delegates.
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
import ir.tapsell.mediation.CompletionState
import app.util.TimeSpan

internal class Report_Impression_ClosedJsonAdapter(moshi: Moshi) :
  JsonAdapter<Report.Impression.Closed>() {
  /**
   * Key order matters here: selectName returns the position in this list, and the when branches in
   * fromJson are numbered to match. For example, "time" is index 11 and "id" is 12, so inserting
   * or reordering a key means renumbering those branches.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId", "zoneId",
      "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "completionState", "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * One String adapter serves every non-null String field in both directions: requestId,
   * waterfallId, zoneId, configId and id.
   */
  public val requestIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "requestId")

  public val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet(), "connectionType")

  public val adNetworkAdapter: JsonAdapter<AdNetworkName> = moshi.adapter<AdNetworkName>(AdNetworkName::class.java,
      emptySet(), "adNetwork")

  /**
   * Used only for subNetwork, whose parsed value is stored without a null check, so a JSON null
   * there is accepted.
   */
  public val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Also reads and writes the time field, which is a TimeSpan as well.
   */
  public val requestResponseLatencyAdapter: JsonAdapter<TimeSpan> =
      moshi.adapter<TimeSpan>(TimeSpan::class.java, emptySet(), "requestResponseLatency")

  public val completionStateAdapter: JsonAdapter<CompletionState> =
      moshi.adapter<CompletionState>(CompletionState::class.java, emptySet(), "completionState")

  public val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  public val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter<PrivacySettings>(PrivacySettings::class.java, emptySet(), "privacySettings")

  // Cached synthetic constructor that fills in defaults for absent properties
  @Volatile
  public var constructorRef: Constructor<Report.Impression.Closed>? = null

  /**
   * A key that is present with a JSON null fails at once through unexpectedNull. A required key
   * that never appears fails only after endObject, through missingProperty. If a key repeats, the
   * later value overwrites the earlier one.
   */
  public override fun fromJson(reader: JsonReader): Report.Impression.Closed {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connection: ConnectionType? = null
    var adNetwork: AdNetworkName? = null
    var subNetwork: String? = null
    var requestResponseLatency: TimeSpan? = null
    var completionState: CompletionState? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: TimeSpan? = null
    var id: String? = null
    // Bit mask of constructor parameters still at their default; starting at -1 sets every bit.
    // Only bit 10 (0x400, privacySettings) is ever cleared, so reading privacySettings turns -1
    // into -1025, which equals 0x400.inv().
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

        // No null check: adNetwork may be absent or JSON null and the report still builds.
        5 ->
        adNetwork = adNetworkAdapter.fromJson(reader)

        6 ->
        subNetwork = subNetworkAdapter.fromJson(reader)

        7 ->
        requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)

        8 ->
        completionState = completionStateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("completionState", "completionState", reader)

        9 ->
        deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Clear the default bit of privacySettings (parameter 10)
          mask0 = mask0 and 0x400.inv()
        }

        // Kept in a local because time is not a constructor parameter; it is applied to the
        // finished object at the end.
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
    // The required-property checks below run only after the whole object has been consumed.
    reader.endObject()
    val result: Report.Impression.Closed
    // Example: a payload with a privacySettings key leaves mask0 at -1025 and takes this branch.
    // Without that key, mask0 stays -1 and the else branch runs.
    if (mask0 == 0x400.inv()) {
      // Every defaulted parameter was read, so the constructor is called directly
      result = Report.Impression.Closed(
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
        completionState = completionState ?: throw Util.missingProperty("completionState",
            "completionState", reader),
        deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
            "deviceTimeInfo", reader),
        privacySettings = privacySettings as PrivacySettings
      )
    } else {
      // Invoke the synthetic constructor so that missing parameters get their defaults
      val localConstructor: Constructor<Report.Impression.Closed> = this.constructorRef ?:
          Report.Impression.Closed::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, ConnectionType::class.java,
          AdNetworkName::class.java, String::class.java, TimeSpan::class.java,
          CompletionState::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Lazily caches the reflective lookup. Concurrent first calls may each perform the
          // lookup and store equivalent constructors.
          this.constructorRef = it }
      // Arguments follow the declared parameter order, then mask0 and a null marker. Bit 10 still
      // being set in mask0 makes the constructor substitute privacySettings' default, so the null
      // privacySettings passed here is not used.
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
        completionState ?: throw Util.missingProperty("completionState", "completionState",
            reader),
        deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
        privacySettings,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
    // If the JSON lacked "time" or "id", each property is reassigned its own constructed value, so
    // the object keeps what it was initialised with.
    return result.apply {
      this.time = time ?: result.time
      this.reportId = id ?: result.reportId
    }
  }

  public override fun toJson(writer: JsonWriter, value: Report.Impression.Closed?):
      Unit {
    // Null input is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written unconditionally, nullable adNetwork and subNetwork included, so the
    // output always holds all thirteen names in options order.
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
    writer.name("completionState")
    completionStateAdapter.toJson(writer, value.completionState)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    requestResponseLatencyAdapter.toJson(writer, value.time)
    // The JSON key is "id" while the property is reportId; fromJson maps "id" back onto reportId.
    writer.name("id")
    requestIdAdapter.toJson(writer, value.reportId)
    writer.endObject()
  }

  /**
   * Label returned when this adapter is printed.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Closed)"
}

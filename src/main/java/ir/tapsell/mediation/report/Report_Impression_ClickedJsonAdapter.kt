/*
 * Converts Report.Impression.Clicked to and from a JSON object with Moshi, reusing per-type
 * adapters built once from the Moshi instance. fromJson collects up to twelve known keys into
 * locals, skips unknown ones, and records in a bitmask whether privacySettings was present. That
 * bit decides between calling the primary constructor and the cached, reflectively found defaults
 * constructor. time and id are applied to the built object afterwards, and toJson emits all twelve
 * keys in a fixed order.
 */
package ir.tapsell.mediation.report

import app.util.TimeSpan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

/**
 * All adapters are resolved from this Moshi at construction, so it must provide one for each field
 * type used below.
 */
internal class Report_Impression_ClickedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Clicked>() {
    /**
     * Positions in this list are the values selectName returns: waterfallId is 1, privacySettings
     * is 9 and id is 11. This numbering differs from the Fill adapter's, and any change to the
     * list requires renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork",
        "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id"
    )
    /**
     * Typed as String?, but each required string key still throws unexpectedNull when it reads
     * JSON null, so the nullable type does not relax those keys. It serves requestId, waterfallId,
     * zoneId, configId and id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "requestId")
    /**
     * Looked up with the label connectionType, while the JSON key it reads and writes is
     * connection.
     */
    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(
            ConnectionType::class.java,
            emptySet(), "connectionType")
    /**
     * adNetwork and subNetwork are the only fields whose JSON null or absence is accepted; null
     * flows straight into the constructor.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetworkName?> =
        moshi.adapter(
            AdNetworkName::class.java,
            emptySet(), "adNetwork")
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "subNetwork")
    /**
     * Serves both requestResponseLatency and time, since both are TimeSpan.
     */
    private val latencyAdapter: JsonAdapter<TimeSpan> =
        moshi.adapter(
            TimeSpan::class.java,
            emptySet(), "requestResponseLatency")
    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(
            DeviceTimeInfo::class.java,
            emptySet(), "deviceTimeInfo")
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(
            PrivacySettings::class.java,
            emptySet(), "privacySettings")

    override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Clicked)"

    @Volatile private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    /**
     * A repeated key overwrites its local, so the last occurrence wins. A required key holding
     * JSON null throws unexpectedNull immediately, while a required key left out throws
     * missingProperty only after endObject. For example, {"zoneId":null} fails while reading
     * zoneId, but {} fails on requestId during construction.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        reader.beginObject()
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetworkName: AdNetworkName? = null
        var subNetwork: String? = null
        // Holds the requestResponseLatency value despite its name; the time key goes into its own
        // variable below.
        var timeSpan: TimeSpan? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: TimeSpan? = null
        var reportId: String? = null
        // All bits start set, and only bit 9 is ever cleared, marking that privacySettings, the
        // tenth constructor parameter, was read.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)

                1 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

                2 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                3 -> configId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configId", "configId", reader)

                4 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connection", reader)

                5 -> adNetworkName = adNetworkAdapter.fromJson(reader)

                6 -> subNetwork = subNetworkAdapter.fromJson(reader)

                7 -> timeSpan = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )

                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // 1 shl 9 is 0x200, so mask changes from -1 (0xffffffff) to 0xfffffdff.
                    mask = mask and (1 shl 9).inv()
                }

                10 -> time = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)

                11 -> reportId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        // Matches only when privacySettings was present. The direct constructor can then be used,
        // and the cast below cannot meet null because a JSON null already threw while reading the
        // key.
        if (mask == 0xfffffdff.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be called directly
            return Report.Impression.Clicked(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw Util.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                ),
                adNetwork = adNetworkName,
                subNetwork = subNetwork,
                requestResponseLatency = timeSpan ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                privacySettings = privacySettings as PrivacySettings
            ).apply {
                // time and id are not constructor parameters. When absent from the JSON, each
                // keeps the value the object was constructed with.
                this.time = time ?: this.time
                this.reportId = reportId ?: this.reportId
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Report.Impression.Clicked> =
                this.constructorRef ?: Report.Impression.Clicked::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    ConnectionType::class.java, AdNetworkName::class.java, String::class.java, TimeSpan::class.java,
                    DeviceTimeInfo::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The defaults constructor has the ten declared parameters followed by an Int mask and
            // a marker slot, so mask and null come last, and the lookup above must list the same
            // twelve types in that order. Because bit 9 is still set, the constructor supplies the
            // default for privacySettings, which is passed here as null.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty(
                    "connectionType",
                    "connection",
                    reader
                ),
                adNetworkName,
                subNetwork,
                timeSpan ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo",
                    "deviceTimeInfo",
                    reader
                ),
                privacySettings,
                mask,
                null
            ).apply {
                // The same post-construction step as in the direct branch, keeping time and id
                // handling identical on both paths.
                this.time = time ?: this.time
                this.reportId = reportId ?: this.reportId
            }
        }
    }

    /**
     * Key order here is independent of options because reading matches keys by name. reportId is
     * written under id, the same key fromJson reads it from.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Clicked?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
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
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        // time shares the TimeSpan adapter with requestResponseLatency.
        latencyAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }
}

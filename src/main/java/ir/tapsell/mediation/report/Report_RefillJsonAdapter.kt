/*
 * Converts Report.Refill reports to and from JSON objects with Moshi, handing each field to an
 * adapter taken from the Moshi instance at construction. fromJson reads keys in any order into
 * local variables and rejects explicit nulls for non-nullable fields. It then calls the primary
 * constructor if privacySettings was present; otherwise it calls the Kotlin default-arguments
 * constructor, which is found by reflection and cached in constructorRef. time and id are set on
 * the built instance afterward. toJson writes the same thirteen keys in a fixed order, including
 * the list of fill responses and the fill result.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import app.util.TimeSpan

internal class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. The keys "connection", "response" and "id" feed connectionType,
     * fillResponses and reportId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Shared by requestId, zoneId, configId and id. It is typed nullable, but fromJson converts a
     * null result into unexpectedNull for each of those fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Serves both requestResponseLatency and time.
     */
    private val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")

    /**
     * Built from a parameterized List type so each element is read and written as an
     * AdNetworkFillResponse.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java), emptySet(), "fillResponse")

    private val resultAdapter: JsonAdapter<FillResult?> = moshi.adapter(FillResult::class.java, emptySet(), "result")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null
    override fun fromJson(reader: JsonReader): Report.Refill {
        reader.beginObject()
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: TimeSpan? = null
        var fillResponses: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: TimeSpan? = null
        var reportId: String? = null
        // Starts with every bit set; bit 10 (0x400) stands for privacySettings, the eleventh
        // constructor parameter, and is cleared only when that key is read.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the index in options, or -1 for an unlisted key. If a key
            // repeats, its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra fields do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null raises unexpectedNull immediately; a key that is absent altogether
                // is reported after the loop by missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configId", "configId", reader)
                3 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork accept null and stay null when absent, so neither one
                // can cause a missingProperty error.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                // The "response" key must hold a non-null array; an empty array is accepted and
                // becomes an empty list.
                7 -> fillResponses = fillResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fillResponse", "response", reader)
                // result is required even though its adapter is typed nullable, so a JSON null
                // fails here.
                8 -> result = resultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                9 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // privacySettings has a default value; its bit is cleared once it was read
                    mask0 = mask0 and 0x400.inv()
                }
                // time is kept aside and applied to the instance after construction.
                11 -> time = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time", "time", reader)
                12 -> reportId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        val instance: Report.Refill
        // A read privacySettings leaves mask0 at -1 with bit 10 cleared, which is 0xFFFFFBFF and
        // equals 0x400.inv(); any other value means the key was absent. In this branch
        // privacySettings is non-null, because the bit is cleared only after a non-null read, so
        // the cast holds.
        if (mask0 == 0x400.inv()) {
            // every defaulted parameter was read, so the constructor is called directly
            instance = Report.Refill(requestId ?: throw Util.missingProperty(
                "requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty(
                    "zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty(
                    "configId", "configId", reader),
                connectionType ?: throw Util.missingProperty(
                    "connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader),
                fillResponses ?: throw Util.missingProperty(
                    "fillResponse", "response", reader),
                result ?: throw Util.missingProperty(
                    "result", "result", reader),
                deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings as PrivacySettings)
        } else {
            // the synthetic default-arguments constructor fills in the missing values
            val localConstructor = constructorRef
                    ?: Report.Refill::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        AdNetwork.Name::class.java,
                        String::class.java,
                        TimeSpan::class.java,
                        List::class.java,
                        FillResult::class.java,
                        DeviceTimeInfo::class.java,
                        PrivacySettings::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // mask0 goes in with bit 10 set, so the constructor substitutes its default for the
            // null privacySettings; the final null fills the marker parameter. The lookup above
            // uses the raw List class because generic types are erased at runtime, and its type
            // list must match the constructor's parameters in order, or getDeclaredConstructor
            // throws NoSuchMethodException.
            instance = localConstructor.newInstance(requestId ?: throw Util.missingProperty(
                "requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty(
                    "zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty(
                    "configId", "configId", reader),
                connectionType ?: throw Util.missingProperty(
                    "connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader),
                fillResponses ?: throw Util.missingProperty(
                    "fillResponse", "response", reader),
                result ?: throw Util.missingProperty(
                    "result", "result", reader),
                deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings, mask0, null)
        }
        // time and id are not constructor arguments: a value read from the JSON replaces the
        // instance's own, and an absent key keeps it.
        instance.time = time ?: instance.time
        instance.reportId = reportId ?: instance.reportId
        return instance
    }

    /**
     * Writes all thirteen keys in a fixed order with the same adapters fromJson uses, so the
     * output reads back through fromJson. A null report throws NullPointerException instead of
     * producing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Refill?) {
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
        // Written under "connection", the key fromJson maps to connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connection)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        latencyAdapter.toJson(writer, value_.requestResponseLatency)
        // fillResponse is written under "response", the key fromJson reads into fillResponses.
        writer.name("response")
        fillResponseAdapter.toJson(writer, value_.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        latencyAdapter.toJson(writer, value_.time)
        // reportId is written under "id", matching the key fromJson reads it from.
        writer.name("id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Report.Refill)"
}

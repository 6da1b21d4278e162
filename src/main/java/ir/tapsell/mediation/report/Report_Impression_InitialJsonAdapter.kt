/*
 * Converts Report.Impression.Initial to and from a flat JSON object with twelve keys, using Moshi.
 * fromJson matches each key against options, decodes it with the adapter for its type into a local
 * variable, and skips keys it does not know. After the object closes, it builds the report through
 * one of two constructors. If privacySettings was read, it calls the normal constructor. Otherwise
 * it calls a default-filling constructor found by reflection and cached in constructorRef. time
 * and id are applied to the built object afterwards. toJson writes the same twelve keys in a fixed
 * order, so its output can be read back by fromJson.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.util.TimeSpan
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor

internal class Report_Impression_InitialJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Initial>() {
    /**
     * selectName returns the position of a key in this list, and fromJson's branches 0 to 11
     * depend on that position, so reordering or inserting names here shifts every branch;
     * "connection" is the JSON name that feeds the connectionType variable.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId", "configId",
        "connection", "adNetwork", "subNetwork", "requestResponseLatency",
        "deviceTimeInfo", "privacySettings", "time", "id",
    )

    /**
     * This non-null String adapter serves requestId, waterfallId, zoneId, configId and id; the
     * "requestId" argument is only a label and does not limit which fields use it.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * Declared as nullable, so adNetwork and subNetwork below accept JSON null or absence without
     * throwing.
     */
    val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * This adapter also decodes and writes "time", which has the same TimeSpan type as
     * requestResponseLatency.
     */
    val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    var constructorRef: Constructor<Report.Impression.Initial>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Initial {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: TimeSpan? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: TimeSpan? = null
        var id: String? = null
        // Bit mask in the form the defaults constructor expects: a set bit means "use the default"
        // for that parameter position; privacySettings sits at position 9 (0x200), and every bit
        // starts set.
        var mask0: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order and may repeat; a repeated key simply overwrites the
            // earlier local value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, including any nested object, are consumed
                    // so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId", "requestId", reader)
                }

                1 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId", "waterfallId", reader)
                }

                2 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId", reader)
                }

                3 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId", "configId", reader)
                }

                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("connectionType", "connection", reader)
                }

                5 -> {
                    // No null check here: an explicit null and a missing key both leave adNetwork
                    // null, which the constructor accepts.
                    adNetwork = adNetworkNameAdapter.fromJson(reader)
                }

                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                7 -> {
                    requestResponseLatency = latencyAdapter.fromJson(reader) ?: throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                }

                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("privacySettings", "privacySettings", reader)
                    // privacySettings has a default; clear its bit once it is present
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    time = latencyAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                }

                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        // Only bit 9 is ever cleared, so 0xffffffff and 0xfffffdff gives exactly 0xfffffdff when
        // privacySettings was present, and the mask stays 0xffffffff when it was absent.
        if (mask0 == 0xfffffdff.toInt()) {
            // In this branch the cast of privacySettings holds, because the mask can only equal
            // 0xfffffdff after branch 9 stored a non-null value.
            return Report.Impression.Initial(
                requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings,
            ).apply {
                // time and id are not constructor parameters; a key absent from the JSON keeps the
                // value the object set itself, and it is not replaced with null.
                this.time = time ?: this.time
                this.reportId = id ?: this.reportId
            }
        } else {
            // Some defaulted parameters are missing: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = (constructorRef ?: Report.Impression.Initial::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
                TimeSpan::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it })

            // Arguments follow the declared parameter order; privacySettings is null here with its
            // mask bit still set, so the constructor supplies its default, and the final null
            // fills the marker parameter.
            return constructor.newInstance(
                requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId ?: throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                mask0,
                null,
            ).apply {
                this.time = time ?: this.time
                this.reportId = id ?: this.reportId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Impression.Initial?) {
        // Both a non-null and a nullable value type are accepted only through nullSafe(), which
        // handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in the same order as options, and the nullable fields are written
        // even when they are null.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // The property is connection, but fromJson stores it in connectionType; both use the key
        // "connection".
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connection)
        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        latencyAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        latencyAdapter.toJson(writer, value.time)
        // The report's reportId property is written under the key "id", which fromJson reads back
        // into reportId.
        writer.name("id")
        stringAdapter.toJson(writer, value.reportId)
        writer.endObject()
    }

    /**
     * This fixed label identifies the adapter when it is printed, for example in logs or in Moshi
     * error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Initial)"
}

/*
 * Reads and writes Report.Impression.Rewarded as a JSON object whose twelve keys match the Initial
 * report's format. During fromJson, keys are looked up by position in options and decoded into
 * nullable locals, and unknown keys are skipped. Required fields throw if a key holds null, and
 * throw again after the object ends if the key never appeared. A bit mask records whether
 * privacySettings arrived. That choice selects either the direct constructor or a reflective
 * defaults constructor, which is looked up once and kept in constructorRef. time and reportId are
 * then overwritten only when their keys were present. toJson emits every key in a fixed order.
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

internal class Report_Impression_RewardedJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Rewarded>() {
    /**
     * Branch numbers in fromJson are indices into this list; changing its order silently routes
     * values into the wrong variables.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "requestId", "waterfallId", "zoneId", "configId",
        "connection", "adNetwork", "subNetwork", "requestResponseLatency",
        "deviceTimeInfo", "privacySettings", "time", "id",
    )

    /**
     * Shared by every non-null String field, including id; the "requestId" argument is only a name
     * and does not restrict its use.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * Nullable type, so a JSON null for adNetwork decodes to null rather than raising an error.
     */
    val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Reused for the "time" key as well, since both values are TimeSpan.
     */
    val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")

    val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Filled lazily on the first fallback construction and reused after that; concurrent first
     * calls may each perform the lookup, which only repeats equivalent work.
     */
    @Volatile
    var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded {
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
        // Starts as all ones (-1); bit 9 (0x200) stands for privacySettings, the tenth constructor
        // parameter, and a set bit asks the defaults constructor to use that parameter's default
        // value.
        var mask0: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // A value of -1 means the key is not in options; any other value is that key's index.
            when (reader.selectName(options)) {
                -1 -> {
                    // skipValue discards the entire value, nested objects included, so
                    // unrecognised fields never abort parsing.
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
                    // Neither adNetwork nor subNetwork is checked for null; leaving them out of
                    // the JSON gives null.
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
        // The closing brace must be consumed before construction; the missing-property errors
        // below then report the reader's path at the end of the object.
        reader.endObject()
        // Example: with privacySettings present, -1 and 0xfffffdff equals 0xfffffdff, so the
        // direct constructor is used; without it, mask0 stays -1 and the else branch runs.
        if (mask0 == 0xfffffdff.toInt()) {
            // The privacySettings cast cannot fail here, because reaching this branch requires
            // branch 9 to have stored a non-null value.
            return Report.Impression.Rewarded(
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
                // These two properties are set after construction; when their key is missing, the
                // object's own initial value is kept.
                this.time = time ?: this.time
                this.reportId = id ?: this.reportId
            }
        } else {
            // Some defaulted parameters are missing: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = (constructorRef ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
                TimeSpan::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it })

            // mask0 is passed unchanged, so only privacySettings, whose bit is still set, takes
            // its default; the trailing null fills the marker parameter that the lookup above
            // requested.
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

    override fun toJson(writer: JsonWriter, value: Report.Impression.Rewarded?) {
        // A null value is rejected here, so a nullable report must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including adNetwork and subNetwork when they are null, in the same
        // order that options lists them.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // The Kotlin property connection is written as "connection", the same key fromJson reads
        // into connectionType.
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
        // reportId appears under the key "id", matching the key that fromJson assigns back to
        // reportId.
        writer.name("id")
        stringAdapter.toJson(writer, value.reportId)
        writer.endObject()
    }

    /**
     * Gives a fixed description naming the target type, which shows up when the adapter is
     * printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Report.Impression.Rewarded)"
}

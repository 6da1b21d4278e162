/*
 * Converts Report.Impression.Verified reports to and from JSON objects with Moshi, handing each
 * field to an adapter taken from the Moshi instance at construction. fromJson reads keys in any
 * order into local variables and rejects explicit nulls for non-nullable fields. It then builds
 * the object either through the primary constructor or, when privacySettings was absent, through
 * the Kotlin default-arguments constructor, which is found by reflection and cached in
 * constructorRef. time and id are not constructor arguments, so they are assigned to the built
 * instance afterward. toJson writes the same twelve keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import app.util.TimeSpan

internal class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Verified>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means renumbering the when branches. The JSON key "connection" feeds
     * connectionType and "id" feeds reportId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id; fromJson turns a null result for
     * any of them into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * Typed nullable because adNetwork may be null in the JSON; fromJson stores its result without
     * a null check.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Serves both requestResponseLatency and time, since both hold TimeSpan values.
     */
    private val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Verified>? = null
    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
        reader.beginObject()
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
        var reportId: String? = null
        // Bit mask of defaulted constructor parameters that are still missing. It starts with
        // every bit set, and bit 9 (0x200) stands for privacySettings, the tenth constructor
        // parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a key not listed there.
            // A repeated key is read again, and its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the JSON do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here raises unexpectedNull at once, before later keys are read; a
                // key that is missing altogether is caught only after the loop, by
                // missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId",
                        "requestId",
                        reader)
                1 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waterfallId",
                        "waterfallId",
                        reader)
                2 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId",
                        "zoneId",
                        reader)
                3 -> configId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("configId",
                        "configId",
                        reader)
                4 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType",
                        "connection",
                        reader)
                // adNetwork and subNetwork accept null and stay null if their keys are absent, so
                // neither one can cause a missingProperty error.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestResponseLatency",
                        "requestResponseLatency",
                        reader)
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceTimeInfo",
                        "deviceTimeInfo",
                        reader)
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("privacySettings",
                            "privacySettings",
                            reader)
                    // privacySettings has a default value; its bit is cleared once it was read
                    mask0 = mask0 and 0x200.inv()
                }
                // time reuses the TimeSpan adapter and is held aside, because it is set on the
                // instance after construction rather than passed to the constructor.
                10 -> time = latencyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("time",
                        "time",
                        reader)
                11 -> reportId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id",
                        "id",
                        reader)
            }
        }
        reader.endObject()
        val instance: Report.Impression.Verified
        // If privacySettings was read, mask0 is -1 with bit 9 cleared, which is 0xFFFFFDFF and
        // equals 0x200.inv(); any other value means the key was absent. In this branch
        // privacySettings cannot be null, because the bit is cleared only after a non-null read,
        // so the cast below holds.
        if (mask0 == 0x200.inv()) {
            // every defaulted parameter was read, so the constructor is called directly
            instance = Report.Impression.Verified(requestId ?: throw Util.missingProperty("requestId",
                "requestId",
                reader),
                waterfallId ?: throw Util.missingProperty("waterfallId",
                    "waterfallId",
                    reader),
                zoneId ?: throw Util.missingProperty("zoneId",
                    "zoneId",
                    reader),
                configId ?: throw Util.missingProperty("configId",
                    "configId",
                    reader),
                connectionType ?: throw Util.missingProperty("connectionType",
                    "connection",
                    reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency",
                    reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                    "deviceTimeInfo",
                    reader),
                privacySettings as PrivacySettings)
        } else {
            // the synthetic default-arguments constructor fills in the missing values
            val localConstructor = constructorRef
                    ?: Report.Impression.Verified::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        AdNetwork.Name::class.java,
                        String::class.java,
                        TimeSpan::class.java,
                        DeviceTimeInfo::class.java,
                        PrivacySettings::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 goes in with bit 9 still set, which tells the default-arguments constructor to
            // use its own default in place of the null privacySettings; the trailing null fills
            // the marker parameter. The types in the lookup above must match the class's
            // constructor in order, followed by the Int mask and the marker, or
            // getDeclaredConstructor throws NoSuchMethodException. Required fields that are
            // missing still throw missingProperty before the call.
            instance = localConstructor.newInstance(requestId ?: throw Util.missingProperty("requestId",
                "requestId",
                reader),
                waterfallId ?: throw Util.missingProperty("waterfallId",
                    "waterfallId",
                    reader),
                zoneId ?: throw Util.missingProperty("zoneId",
                    "zoneId",
                    reader),
                configId ?: throw Util.missingProperty("configId",
                    "configId",
                    reader),
                connectionType ?: throw Util.missingProperty("connectionType",
                    "connection",
                    reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                    "requestResponseLatency",
                    reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                    "deviceTimeInfo",
                    reader),
                privacySettings,
                mask0,
                null)
        }
        // A time or id read from the JSON replaces whatever value the constructor gave the
        // instance; if the key was absent, the constructor's value is kept.
        instance.time = time ?: instance.time
        instance.reportId = reportId ?: instance.reportId
        return instance
    }

    /**
     * Writes all twelve keys in a fixed order, passing each property to the same adapter fromJson
     * uses, so fromJson can read the output back. A null report throws NullPointerException
     * instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Verified?) {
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
        // The key written is "connection", the same key fromJson maps to connectionType.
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
        // time is written with the same TimeSpan adapter as requestResponseLatency.
        latencyAdapter.toJson(writer, value_.time)
        // reportId is written under "id", the key fromJson reads it back from.
        writer.name("id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Report.Impression.Verified)"
    }
}

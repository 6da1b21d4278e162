/*
 * Converts Report.Revenue to and from JSON with Moshi, using per-type adapters built once in the
 * constructor. toJson writes thirteen keys in a fixed order. fromJson collects each known key into
 * a nullable local, skips unknown keys and rejects an explicit null for any required field. It
 * then builds the object through the primary constructor when privacySettings was present, or
 * otherwise through a reflectively found defaults constructor cached in constructorRef. Finally it
 * copies time and id onto the result, since neither is a constructor argument.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import app.util.TimeSpan

import java.lang.reflect.Constructor

internal class Report_RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Revenue>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * must keep this exact order; inserting or moving a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "waterfallId",
        "revenue",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id",
    )
    /**
     * Shared by requestId, zoneId, configId, waterfallId and id, even though it is created under
     * the requestId name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")
    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subNetwork")
    /**
     * Serves both requestResponseLatency and time, since both are TimeSpan values.
     */
    private val latencyAdapter: JsonAdapter<TimeSpan> = moshi.adapter(TimeSpan::class.java, emptySet(), "requestResponseLatency")
    private val revenueAdapter: JsonAdapter<AdRevenue> = moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")
    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Caches the reflective lookup of the defaults constructor; volatile makes a stored
     * constructor visible to other threads, and concurrent first calls may each look it up and
     * store the same one.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Revenue>? = null

    /**
     * A null value throws rather than writing JSON null, so callers that may hold null must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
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
        writer.name("revenue")
        revenueAdapter.toJson(writer, value_.revenue)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        latencyAdapter.toJson(writer, value_.time)
        // The property reportId goes out under the key id, matching option 12 on the read side.
        writer.name("id")
        stringAdapter.toJson(writer, value_.reportId)
        writer.endObject()
    }

    /**
     * Fields may arrive in any order; a key that appears twice keeps its last value, and a missing
     * required field is only detected after the object ends.
     */
    override fun fromJson(reader: JsonReader): Report.Revenue {
        reader.beginObject()

        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: TimeSpan? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: TimeSpan? = null
        var reportId: String? = null
        // Bit mask of defaulted constructor parameters that were not read, starting with all bits
        // set; only bit 10 (0x400), for privacySettings as the eleventh parameter, is ever
        // cleared.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                2 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw Util.unexpectedNull("configId", "configId", reader)
                    }
                }
                3 -> {
                    connection = connectionTypeAdapter.fromJson(reader)
                    if (connection == null) {
                        throw Util.unexpectedNull("connectionType", "connection", reader)
                    }
                }
                // adNetwork and subNetwork are nullable, so a null or absent value stays null
                // without an error.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> {
                    requestResponseLatency = latencyAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                    }
                }
                7 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                8 -> {
                    revenue = revenueAdapter.fromJson(reader)
                    if (revenue == null) {
                        throw Util.unexpectedNull("revenue", "revenue", reader)
                    }
                }
                9 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    }

                    // Clearing bit 10 turns -1 into -1025, which is 0xfffffbff, the value the
                    // check below compares against.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    time = latencyAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                12 -> {
                    reportId = stringAdapter.fromJson(reader)
                    if (reportId == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()

        val result: Report.Revenue
        // mask0 equals 0xfffffbff only when privacySettings was read; if it was absent, mask0
        // stays -1 and the else branch runs.
        if (mask0 == 0xfffffbff.toInt()) {
            // The only defaulted parameter (privacySettings) was read, so the constructor is called directly
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader)
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader)
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader)
            }
            if (connection == null) {
                throw Util.missingProperty("connectionType", "connection", reader)
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader)
            }
            if (waterfallId == null) {
                throw Util.missingProperty("waterfallId", "waterfallId", reader)
            }
            if (revenue == null) {
                throw Util.missingProperty("revenue", "revenue", reader)
            }
            if (deviceTimeInfo == null) {
                throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)
            }

            // The cast only narrows the nullable local, which the mask check has already shown was
            // set to a non-null value.
            result = Report.Revenue(requestId, zoneId, configId, connection, adNetwork, subNetwork, requestResponseLatency, waterfallId, revenue, deviceTimeInfo, privacySettings as PrivacySettings)
        } else {
            // Missing defaulted parameters are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<Report.Revenue> = this.constructorRef
                ?: Report.Revenue::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectionType::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    TimeSpan::class.java,
                    String::class.java,
                    AdRevenue::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which parameters to replace; with bit 10 set,
            // the privacySettings argument, null here, is ignored and its declared default is used
            // instead. The trailing null fills the marker parameter that only sets this
            // constructor's signature apart from the primary one.
            result = localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connection ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
        // time and reportId keep the values set during construction when the JSON lacked them, so
        // a payload without id leaves the constructed object's own id in place.
        return result.apply {
            this.time = time ?: this.time
            this.reportId = reportId ?: this.reportId
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Report.Revenue)"
}

package ir.tapsell.mediation.report

import ic.b0_2
import ic.e0_2
import ic.i0_2
import ic.r_2
import ic.v_2
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import app.json.nullsafe.b_2
import app.util.TimeSpan
import we.u

/**
 * Maps Report.Refill to and from a JSON object. The JSON key "connection" feeds connectionType,
 * "response" feeds fillResponse, and "id" feeds id. Every other key matches its property name.
 */
class Report_RefillJsonAdapter(moshi: e0_2) : r_2<Report.Refill>() {
    /**
     * The branch numbers in b follow this order, so adding or reordering a name here means
     * renumbering those branches.
     */
    private val options: v_2.b_2 = v_2.b_2.a("requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")

    /**
     * This one adapter serves requestId, zoneId, configId and id. Its type allows null, so each of
     * those uses rejects null itself.
     */
    private val stringAdapter: r_2<String?> = moshi.e(String::class.java, u.a, "requestId")

    private val connectionTypeAdapter: r_2<ConnectionType> = moshi.e(ConnectionType::class.java, u.a, "connectionType")

    private val adNetworkAdapter: r_2<AdNetwork.AdNetworkName?> = moshi.e(AdNetwork.AdNetworkName::class.java, u.a, "adNetwork")

    private val subNetworkAdapter: r_2<String?> = moshi.e(String::class.java, u.a, "subNetwork")

    /**
     * Also reused for time, which has the same TimeSpan type.
     */
    private val latencyAdapter: r_2<TimeSpan> = moshi.e(TimeSpan::class.java, u.a, "requestResponseLatency")

    private val fillResponseAdapter: r_2<List<AdNetworkFillResponse>?> = moshi.e(i0_2.d(List::class.java, AdNetworkFillResponse::class.java), u.a, "fillResponse")

    private val resultAdapter: r_2<FillResult?> = moshi.e(FillResult::class.java, u.a, "result")

    private val deviceTimeInfoAdapter: r_2<DeviceTimeInfo> = moshi.e(DeviceTimeInfo::class.java, u.a, "deviceTimeInfo")

    private val privacySettingsAdapter: r_2<PrivacySettings> =
        moshi.e(PrivacySettings::class.java, u.a, "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null
    override fun b(reader: v_2): Report.Refill {
        reader.b()
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.AdNetworkName? = null
        var subNetwork: String? = null
        var requestResponseLatency: TimeSpan? = null
        var fillResponses: List<AdNetworkFillResponse>? = null
        var result: FillResult? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: TimeSpan? = null
        var reportId: String? = null
        // All bits start set. Bit 10 (0x400) stands for privacySettings, the eleventh constructor
        // parameter. It is the only bit ever cleared, so after that key is read mask0 is
        // 0xFFFFFBFF, which equals 0x400.inv().
        var mask0 = -1
        while (reader.j()) {
            // -1 is the branch for a name that matches no entry in options.
            when (reader.H(options)) {
                -1 -> {
                    reader.O()
                    reader.c0()
                }
                // A required key that is present but yields null fails here. A missing key fails
                // later, at construction.
                0 -> requestId = stringAdapter.b(reader)
                    ?: throw b_2.o("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.b(reader)
                    ?: throw b_2.o("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.b(reader)
                    ?: throw b_2.o("configId", "configId", reader)
                3 -> connectionType = connectionTypeAdapter.b(reader)
                    ?: throw b_2.o("connectionType", "connection", reader)
                // adNetwork and subNetwork accept null and are never checked for absence.
                4 -> adNetwork = adNetworkAdapter.b(reader)
                5 -> subNetwork = subNetworkAdapter.b(reader)
                6 -> requestResponseLatency = latencyAdapter.b(reader)
                    ?: throw b_2.o("requestResponseLatency", "requestResponseLatency", reader)
                // An empty list is accepted. Only null is rejected, and the error reports the JSON
                // key "response".
                7 -> fillResponses = fillResponseAdapter.b(reader)
                    ?: throw b_2.o("fillResponse", "response", reader)
                8 -> result = resultAdapter.b(reader)
                    ?: throw b_2.o("result", "result", reader)
                9 -> deviceTimeInfo = deviceTimeInfoAdapter.b(reader)
                    ?: throw b_2.o("deviceTimeInfo", "deviceTimeInfo", reader)
                10 -> {
                    privacySettings = privacySettingsAdapter.b(reader)
                        ?: throw b_2.o("privacySettings", "privacySettings", reader)
                    // privacySettings has a default value; its bit is cleared once it was read
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> time = latencyAdapter.b(reader)
                    ?: throw b_2.o("time", "time", reader)
                12 -> reportId = stringAdapter.b(reader)
                    ?: throw b_2.o("id", "id", reader)
            }
        }
        reader.h()
        val instance: Report.Refill
        // This holds only after privacySettings was read non-null, so the cast below never meets
        // null.
        if (mask0 == 0x400.inv()) {
            // every defaulted parameter was read, so the constructor is called directly
            instance = Report.Refill(requestId ?: throw b_2.h(
                "requestId", "requestId", reader),
                zoneId ?: throw b_2.h(
                    "zoneId", "zoneId", reader),
                configId ?: throw b_2.h(
                    "configId", "configId", reader),
                connectionType ?: throw b_2.h(
                    "connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw b_2.h(
                    "requestResponseLatency", "requestResponseLatency", reader),
                fillResponses ?: throw b_2.h(
                    "fillResponse", "response", reader),
                result ?: throw b_2.h(
                    "result", "result", reader),
                deviceTimeInfo ?: throw b_2.h(
                    "deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings as PrivacySettings)
        } else {
            // the synthetic default-arguments constructor fills in the missing values
            val localConstructor = constructorRef
                    ?: Report.Refill::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        AdNetwork.AdNetworkName::class.java,
                        String::class.java,
                        TimeSpan::class.java,
                        List::class.java,
                        FillResult::class.java,
                        DeviceTimeInfo::class.java,
                        PrivacySettings::class.java,
                        Int::class.javaPrimitiveType,
                        b_2.c
                    ).also { constructorRef = it }
            // mask0 goes in as the Int argument. Its set bit 10 makes the constructor use the
            // default privacySettings in place of the null passed.
            instance = localConstructor.newInstance(requestId ?: throw b_2.h(
                "requestId", "requestId", reader),
                zoneId ?: throw b_2.h(
                    "zoneId", "zoneId", reader),
                configId ?: throw b_2.h(
                    "configId", "configId", reader),
                connectionType ?: throw b_2.h(
                    "connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw b_2.h(
                    "requestResponseLatency", "requestResponseLatency", reader),
                fillResponses ?: throw b_2.h(
                    "fillResponse", "response", reader),
                result ?: throw b_2.h(
                    "result", "result", reader),
                deviceTimeInfo ?: throw b_2.h(
                    "deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings, mask0, null)
        }
        // time and id are not constructor parameters. When their keys are absent, the instance
        // keeps the values it set itself.
        instance.time = time ?: instance.time
        instance.id = reportId ?: instance.id
        return instance
    }

    override fun j(writer: b0_2, value_: Report.Refill?) {
        // A null report is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with fillResponse under "response" and
        // connectionType under "connection".
        writer.b()
        writer.k("requestId")
        stringAdapter.j(writer, value_.requestId)
        writer.k("zoneId")
        stringAdapter.j(writer, value_.zoneId)
        writer.k("configId")
        stringAdapter.j(writer, value_.configId)
        writer.k("connection")
        connectionTypeAdapter.j(writer, value_.connectionType)
        writer.k("adNetwork")
        adNetworkAdapter.j(writer, value_.adNetwork)
        writer.k("subNetwork")
        subNetworkAdapter.j(writer, value_.subNetwork)
        writer.k("requestResponseLatency")
        latencyAdapter.j(writer, value_.requestResponseLatency)
        writer.k("response")
        fillResponseAdapter.j(writer, value_.fillResponse)
        writer.k("result")
        resultAdapter.j(writer, value_.result)
        writer.k("deviceTimeInfo")
        deviceTimeInfoAdapter.j(writer, value_.deviceTimeInfo)
        writer.k("privacySettings")
        privacySettingsAdapter.j(writer, value_.privacySettings)
        writer.k("time")
        latencyAdapter.j(writer, value_.time)
        writer.k("id")
        stringAdapter.j(writer, value_.id)
        writer.i()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Report.Refill)"
}

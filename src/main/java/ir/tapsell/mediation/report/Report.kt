/*
 * Models the event reports that are serialized to JSON as a sealed hierarchy. Each subclass passes
 * a fixed EventType up to Report, and each Impression subclass also passes a fixed AdState, so a
 * caller picks the event kind by picking the class. Every report gets a fresh random id and a
 * creation time from now() by default. Equality and hashing depend on that id alone. Fill, Refill
 * and Revenue add their own payload fields, while the Impression subclasses differ mainly in which
 * context fields they require.
 */
package ir.tapsell.mediation.report

import ir.tapsell.internal.now

import app.util.RandomUtils
import app.util.TimeSpan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.CompletionState

import ir.tapsell.mediation.AdState
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.EventType
import ir.tapsell.mediation.FillResult
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings

/**
 * Holds the context fields shared by all subclasses. They are nullable here so that some
 * subclasses can omit them. Callers never set type; it comes from the subclass.
 */
internal sealed class Report(
    @Json(name = "type") val type: EventType,
    @Json(name = "requestId") val requestId: String?,
    @Json(name = "zoneId") val zoneId: String?,
    @Json(name = "configId") val configId: String?,
    @Json(name = "connection") val connection: ConnectionType?,
    @Json(name = "deviceTimeInfo") val deviceTimeInfo: DeviceTimeInfo?,
    @Json(name = "privacySettings") val privacySettings: PrivacySettings?,
    @Json(name = "adNetwork") val adNetwork: AdNetwork.Name?,
    @Json(name = "subNetwork") val subNetwork: String?,
    @Json(
        name = "requestResponseLatency"
    ) val requestResponseLatency: TimeSpan?,
    @Json(name = "time") var time: TimeSpan = now(),
    @Json(name = "id") var reportId: String = RandomUtils.randomUuid()
) {
    /**
     * Only reportId is compared, so a Fill and a Revenue with the same id are equal, and two
     * reports with identical fields but different ids are not. The method is final, so no subclass
     * can widen the comparison.
     */
    final override fun equals(other: Any?): Boolean =
        other is Report && reportId == other.reportId

    /**
     * This matches equals. Reassigning reportId changes the hash, so do it before the report is
     * placed in a hashed set or map.
     */
    final override fun hashCode(): Int =
        reportId.hashCode()

    /**
     * Requires every context field except adNetwork and subNetwork. It adds the waterfall id, the
     * list of network fill responses and the overall result, under type FILL.
     */
    @JsonClass(generateAdapter = true)
    internal class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: TimeSpan,
        @Json(name = "waterfallId")
        val waterfallId: String,
        @Json(name = "response")
        val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result")
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings
    ) : Report(
        EventType.FILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Same shape as Fill, but it has no waterfallId and its type is REFILL.
     */
    @JsonClass(generateAdapter = true)
    internal class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: TimeSpan,
        @Json(name = "response")
        val fillResponse: List<AdNetworkFillResponse>,
        @Json(name = "result")
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings
    ) : Report(
        EventType.REFILL,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Carries an AdRevenue in place of fill responses, together with the waterfall id, under type
     * REVENUE.
     */
    @JsonClass(generateAdapter = true)
    internal class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: TimeSpan,
        @Json(name = "waterfallId")
        val waterfallId: String,
        @Json(name = "revenue")
        val revenue: AdRevenue,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings
    ) : Report(
        EventType.REVENUE,
        requestId,
        zoneId,
        configId,
        connectionType,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency
    )

    /**
     * Fixes type to IMPRESSION and records the lifecycle state chosen by the subclass. This
     * constructor takes privacySettings before adNetwork and deviceTimeInfo last, then reorders
     * them for Report. requestId, zoneId, configId and subNetwork are all String?, so an ordering
     * slip among them compiles but writes values under the wrong JSON names.
     */
    sealed class Impression(
        requestId: String?,
        zoneId: String?,
        configId: String?,
        connection: ConnectionType?,
        privacySettings: PrivacySettings?,
        adNetwork: AdNetwork.Name?,
        subNetwork: String?,
        requestResponseLatency: TimeSpan?,
        @Json(name = "waterfallId")
        val waterfallId: String?,
        @Json(name = "state")
        val state: AdState,
        deviceTimeInfo: DeviceTimeInfo?
    ) : Report(
        EventType.IMPRESSION,
        requestId,
        zoneId,
        configId,
        connection,
        deviceTimeInfo,
        privacySettings,
        adNetwork,
        subNetwork,
        requestResponseLatency,
    ) {
        // Requires requestId, waterfallId, zoneId, connection, latency and privacy settings;
        // configId and deviceTimeInfo may be null. Note that waterfallId comes second here but is
        // forwarded near the end.
        @JsonClass(generateAdapter = true)
        internal class Initial(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String?,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan,
            deviceTimeInfo: DeviceTimeInfo?,
            privacySettings: PrivacySettings
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.INITIAL,
                deviceTimeInfo
            )

        // Same requirements as Initial; only the state, CLICKED, differs.
        @JsonClass(generateAdapter = true)
        internal class Clicked(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String?,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan,
            deviceTimeInfo: DeviceTimeInfo?,
            privacySettings: PrivacySettings
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.CLICKED,
                deviceTimeInfo
            )

        // The only Impression subclass in which every parameter is nullable, so it can be built
        // without any request or network context.
        @JsonClass(generateAdapter = true)
        internal class Rewarded(
            requestId: String?,
            waterfallId: String?,
            zoneId: String?,
            configId: String?,
            connectionType: ConnectionType?,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan?,
            deviceTimeInfo: DeviceTimeInfo?,
            privacySettings: PrivacySettings?
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.REWARDED,
                deviceTimeInfo
            )

        // Requires every context field except adNetwork and subNetwork, including configId and
        // deviceTimeInfo. It adds the completion state reported when the ad closes.
        @JsonClass(generateAdapter = true)
        internal class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan,
            @Json(name = "completionState")
            val completionState: CompletionState,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.CLOSED,
                deviceTimeInfo
            )

        // Same requirements as Initial and Clicked, with state VERIFIED.
        @JsonClass(generateAdapter = true)
        internal class Verified(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String?,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan,
            deviceTimeInfo: DeviceTimeInfo?,
            privacySettings: PrivacySettings
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.VERIFIED,
                deviceTimeInfo
            )

        // Requires the same fields as Closed and adds a message describing the failure, with state
        // FAILED.
        @JsonClass(generateAdapter = true)
        internal class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetwork: AdNetwork.Name?,
            subNetwork: String?,
            requestResponseLatency: TimeSpan,
            @Json(name = "message")
            val message: String,
            deviceTimeInfo: DeviceTimeInfo,
            privacySettings: PrivacySettings
        ) :
            Impression(
                requestId,
                zoneId,
                configId,
                connectionType,
                privacySettings,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                waterfallId,
                AdState.FAILED,
                deviceTimeInfo
            )
    }
}

/*
 * Turns the events of a filled ad into reports on a queue. Building the object queues an initial
 * impression, and the load and click callbacks queue verified and clicked impressions. All three
 * reports carry the same fields: the fill info, the app id from the queue's config, device time
 * info when a connection monitor exists, and default privacy settings.
 */
package adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportQueue
import ir.tapsell.getAppId

abstract class ReportedAd internal constructor(
    fillInfo: AdFillInfo,
    reporter: ReportQueue,
) : ir.tapsell.mediation.AbstractAdEvent(fillInfo, reporter),
    AdListener {
    /**
     * These are kept so that callbacks arriving after construction build reports from the same
     * fill info and queue.
     */
    private val info = fillInfo
    private val queue = reporter

    /**
     * This runs before the initializers of any subclass, so the initial impression is queued
     * before the subclass finishes building.
     */
    init {
        reporter.addReport(
            Report.Impression.Initial(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.connectionMonitor?.getDeviceTimeInfo(),
                PrivacySettings.Defaults.createDefault(),
            ),
        )
    }

    /**
     * Reports a verified impression.
     */
    final override fun onAdLoaded() {
        val reporter = queue
        val fillInfo = info
        // Nothing guards against repeats, so each load callback queues another verified report.
        reporter.addReport(
            Report.Impression.Verified(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.connectionMonitor?.getDeviceTimeInfo(),
                PrivacySettings.Defaults.createDefault(),
            ),
        )
    }

    /**
     * Reports a click on the ad.
     */
    final override fun onAdClicked() {
        val reporter = queue
        val fillInfo = info
        // Likewise, every click queues its own report.
        reporter.addReport(
            Report.Impression.Clicked(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getAppId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.connectionMonitor?.getDeviceTimeInfo(),
                PrivacySettings.Defaults.createDefault(),
            ),
        )
    }

    /**
     * Adds the PlainListener interface to ReportedAd and no behavior of its own.
     */
    class ReporterAd internal constructor(
        fillInfo: AdFillInfo,
        reporter: ReportQueue,
    ) : ReportedAd(fillInfo, reporter),
        AdListener.PlainListener
}

/*
 * Runs one deferred lifecycle job chosen by kind, casting payload to the type that job needs:
 * clearing a native view container, posting a dispatch to the UI thread, destroying a loaded
 * native ad, scheduling or cancelling the periodic error report, applying log settings, or
 * checking WorkManager at startup. Kinds 0 to 4 are matched directly and every other value falls
 * through to the startup check.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.runOn

import ir.tapsell.mediation.mediatorComponent

import adapter.NativeAdapter
import ir.tapsell.internal.uiThread
import androidx.work.WorkManager
import app.ads.dispatch.DispatchCallback
import ir.tapsell.TapsellInitializer
import ir.tapsell.mediation.DispatchAction
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.sentry.SentryLogHandler
import ir.tapsell.sentry.SentryReportScheduler
import ir.tapsell.sentry.tasks.SentryReportTask
import logging2.Logger2
import settings.TaskScheduler
import app.util.TimeSpan
import java.util.concurrent.TimeUnit

class LegacyLifecycleLambda(
    val payload: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (payload as NativeAdViewContainer).removeAllViews()
            1 -> uiThread(DispatchAction(payload as DispatchCallback, 0))
            2 -> {
                val holder = mediatorComponent("Unable to destroy native ad.")
                if (holder != null) {
                    val controller = holder.mediator
                    if (controller != null) {
                        val adId = payload as String
                        val requestManager = controller.adRequestManager
                        // The fill is looked up by the ad id; when none is found, or the network's
                        // adapter for that type is not native, nothing is destroyed.
                        val fills = requestManager.store.adFills
                        val info = fills[adId]
                        if (info != null) {
                            // Only native adapters can destroy a loaded ad.
                            val nativeAdapter = requestManager.getAdapter(info.adNetwork, info.type) as? NativeAdapter
                            if (nativeAdapter != null) {
                                // The adapter destroys the ad by the fill's request id, and the
                                // fill entry is removed under that same id.
                                val id = info.requestId
                                nativeAdapter.destroyAd(id)
                                fills.remove(id)
                            }
                        }
                    }
                }
            }
            3 -> {
                val reportScheduler = payload as SentryReportScheduler
                val taskScheduler = reportScheduler.taskScheduler
                // Reporting stays off unless the config enables it; when on, the interval defaults
                // to 7 days, and when off any scheduled report task is cancelled by its name.
                if (reportScheduler.config.getBoolean("sentryReportEnabled", false)) {
                    val interval = reportScheduler.config.getDuration(
                        "sentryReportInterval",
                        TimeSpan(7L, TimeUnit.DAYS)
                    )
                    TaskScheduler.schedule(taskScheduler, SentryReportTask.ReportWorkSpec(interval))
                } else {
                    taskScheduler.cancel("tapsell_sentry_report")
                }
            }
            4 -> (payload as SentryLogHandler).applyLogConfig()
            else -> {
                try {
                    // getInstance throws when WorkManager has not been initialized, which sends
                    // control to the catch block before the log scheduler is started.
                    WorkManager.getInstance((payload as TapsellInitializer).context!!)
                    Logger2.logger.trace("Initialization", "WorkManager is initialized.")
                    (payload as TapsellInitializer).logScheduler.schedule()
                } catch (e: Exception) {
                    val initializer = payload as TapsellInitializer
                    val retryCount = initializer.retryCount
                    // Retry at most twice before reporting the missing WorkManager.
                    if (retryCount < 2) {
                        initializer.retryCount = retryCount + 1
                        runOn(TapsellInitializer.executor, DispatchAction(initializer, 1))
                    } else {
                        Logger2.logger.error(
                            "Tapsell",
                            "Initialization",
                            "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider"
                        )
                    }
                }
            }
        }
    }
}

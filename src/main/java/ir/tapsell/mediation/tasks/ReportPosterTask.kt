package ir.tapsell.mediation.tasks

import ads.ResultCounter
import android.content.Context
import ir.tapsell.internal.seconds
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.ActivityResumeHandler
import ir.tapsell.mediation.RemoveReportsAction
import ir.tapsell.mediation.ReportSendResultHandler
import ir.tapsell.mediation.ReportsSentLogger
import ir.tapsell.mediation.ZoneRetryAction
import ir.tapsell.utils.common.RetrofitCalls
import logging2.Logger2
import ir.tapsell.mediation.AdHolder
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import settings.SettingsMessage
import settings.TaskCallbacks

/**
 * A task to post the stored reports to the server in chunks
 */
class ReportPosterTask(context: Context, workerParameters: WorkerParameters)  : TapsellTask("Report", context, workerParameters) {

    /**
     * Same retry values as the other tasks, with existingWorkPolicy KEEP.
     */
    object ReportPosterTaskSpec: SettingsMessage() {

        override val taskClass get() = ReportPosterTask::class
        override val workName get() =  "tapsell_report_poster_task"
        override val existingWorkPolicy get() = androidx.work.ExistingWorkPolicy.KEEP
        override val backoffDelay get() = seconds(30L)
        override val backoffPolicy get() = androidx.work.BackoffPolicy.EXPONENTIAL
        override val maxAttemptsCount get() = 5
        override val networkType get() = androidx.work.NetworkType.CONNECTED

    }

    /**
     * With an empty store no request is made and callbacks.start() is called at once. Otherwise
     * there is one call per chunk, and the ResultCounter's registered handler reports the final
     * outcome.
     */
    override fun doWork(callbacks : TaskCallbacks) {

        // Get a reference to the Mediator
        val mediator = InitializerRegistry.getComponent<AdHolder>()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")

        // Fetch the report queue
        val queue = mediator.getReporter()

        // Fetch all the reports from the store
        val reports = queue.storedReports

        // Check if we have reports that need to be posted
        if (reports.isNotEmpty()) {

            // Get the configPool
            val configPool = queue.tapsellConfig

            // Divide the reports into chunks
            val chunks = reports.chunked(
                configPool.getInt(5, "mediationReportRequestChunkCount")
            )

            // Create a counter from the chunks count
            val counter = ResultCounter(chunks.size)

            // Register the final result handler on the counter
            counter.onFinished(
                ReportSendResultHandler(callbacks, 0)
            )

            // chunked throws IllegalArgumentException if the configured size is 0 or less. With 12
            // reports and size 5, the chunks hold 5, 5 and 2 reports and the counter expects 3
            // results. The index i ties each chunk's result to its slot in the counter.
            chunks.forEachIndexed { i, chunk ->

                // Build action to run when this chunk is posted
                val reportsRemoveAction = RemoveReportsAction(queue, chunk, counter, i)

                // Build action to run when posting this chunk fails
                val zoneRetryAction = ZoneRetryAction(counter, i)

                // Log
                Logger2.logger.debugMediator(
                    "Report", "Sending reports",
                    "Count" to chunk.groupBy { it.type }.mapValues { it.value.size },
                    "Reports" to chunk,
                    "Size" to queue.reportListAdapter.toJson(chunk).length
                )

                // The remove action for this chunk is reachable only through the success path. A
                // failed post goes to zoneRetryAction instead.
                val reportsSentLogger = ReportsSentLogger(chunk, reportsRemoveAction)

                val onFailure = ActivityResumeHandler(zoneRetryAction, 0)

                // Build a service call for this chunk
                val networkClient = mediator.requestHandler.adConverter
                val apiService = networkClient.apiService

                val platform = PlatformCatalog.platform.name
                val packageName = InitializerRegistry.applicationId

                // Each chunk is a separate call, so results may arrive in any order. The counter,
                // not call order, decides when all chunks are done.
                RetrofitCalls.enqueue(
                    apiService.postReports(networkClient.userInfoHolder.userId(), platform, "1.0.2-beta02", "100000252", packageName, chunk),
                    ReportSendResultHandler(reportsSentLogger, 1),
                    onFailure
                )

            }

        } else {

            // No reports to post
            callbacks.start()

        }

    }

}

/*
 * Requests the default waterfalls from the server, as a background task whose nested spec keeps an
 * already scheduled run instead of replacing it. doWork looks up the AdHolder component and takes
 * its request handler. Both listeners and the API client come from that handler. It then collects
 * the user id, platform, package name, connection type and an optional operator name. It sends
 * these in one default-waterfall call whose success handler is a WaterfallMapper wrapping the
 * capture callback. The task callbacks are reached only through the success and failure listeners,
 * never directly from doWork.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import ir.tapsell.internal.seconds
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.DefaultWaterfallCaptureCallback
import ir.tapsell.mediation.FetchCallback
import ir.tapsell.mediation.WaterfallMapper
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.RetrofitCalls
import logging2.Logger2
import ir.tapsell.mediation.AdHolder
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import settings.SettingsMessage
import settings.TaskCallbacks

/**
 * A task to request the default waterfalls
 */
class DefaultWaterfallsRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    /**
     * Same retry values as the ad networks config task, except that existingWorkPolicy is KEEP
     * instead of REPLACE.
     */
    object DefaultWaterfallsRequestTaskSpec: SettingsMessage() {

        override val taskClass get() = DefaultWaterfallsRequestTask::class
        override val workName get() =  "tapsell_default_waterfall_request_task"
        override val existingWorkPolicy get() = androidx.work.ExistingWorkPolicy.KEEP
        override val backoffDelay get() = seconds(30L)
        override val backoffPolicy get() = androidx.work.BackoffPolicy.EXPONENTIAL
        override val maxAttemptsCount get() = 5
        override val networkType get() = androidx.work.NetworkType.CONNECTED

    }

    override fun doWork(callbacks: TaskCallbacks) {

        // Get a reference to the Mediator
        val mediator = InitializerRegistry.getComponent<AdHolder>()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")

        // Fetch the converter
        val converter = mediator.requestHandler

        // Log
        Logger2.logger.traceMediator("Waterfall", "Requesting for default waterfall")

        // Build the listeners
        val onSuccessListener = DefaultWaterfallCaptureCallback(converter, callbacks, 0)
        // The failure listener holds only the task callbacks, while the success listener also
        // holds the request handler it reports into.
        val onFailureListener = FetchCallback(callbacks, 0)

        // Fetch the service
        val networkClient = converter.adConverter
        // The API client here comes from the request handler's adConverter, not from a session
        // config mapper as in the ad networks config task.
        val apiService = networkClient.apiService

        val platform = PlatformCatalog.platform.name
        val packageName = InitializerRegistry.applicationId
        val userId = networkClient.userInfoHolder.userId()

        // The operator name is optional, failures while reading it are ignored
        val telephonyInfo = networkClient.adNetworkRepository
        // A null telephonyManager and any Throwable thrown while reading both leave operatorName
        // null, so the request is still sent, just without an operator.
        val operatorName = try {
            telephonyInfo.telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        // The enum constant's name is sent as a plain string inside WaterfallRequest.
        val connectionType = networkClient.connectionInfo.connectionType.name

        // The userId, platform and packageName read above go in the order user id, platform, two
        // fixed literals, package name, then the request body.
        RetrofitCalls.enqueue(
            apiService.requestDefaultWaterfall(userId, platform, "1.0.2-beta02", "100000252", packageName, WaterfallRequest(connectionType, operatorName)),
            WaterfallMapper(onSuccessListener, networkClient),
            onFailureListener
        )

    }

}

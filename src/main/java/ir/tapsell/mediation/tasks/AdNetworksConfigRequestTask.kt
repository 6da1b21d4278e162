/*
 * Fetches the ad networks enabled for this app from the server, as a background task with its own
 * retry and network settings in the nested spec object. doWork looks up the AdHolder component,
 * takes its session, and wraps the task callbacks in a success listener and an error handler that
 * share that session. It then builds the enabled-networks call from the session's config mapper
 * and enqueues it. doWork never calls the callbacks itself, so the task's outcome reaches them
 * only through those two listeners.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import ir.tapsell.internal.seconds
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.AdNetworkConfigMapper
import ir.tapsell.mediation.AdNetworksConfigListener
import ir.tapsell.mediation.ConfigErrorHandler
import ir.tapsell.utils.common.RetrofitCalls
import ir.tapsell.mediation.AdHolder
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import settings.SettingsMessage
import settings.TaskCallbacks

/**
 * A task to request the ad networks config
 */
class AdNetworksConfigRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : TapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    /**
     * Up to 5 attempts with exponential backoff built from 30L, run only under the CONNECTED
     * network type. existingWorkPolicy is REPLACE here.
     */
    object AdNetworksConfigRequestTaskSpec: SettingsMessage() {

        override val taskClass get() = AdNetworksConfigRequestTask::class
        override val workName get() =  "tapsell_ad_networks_config_request_task"
        override val existingWorkPolicy get() = androidx.work.ExistingWorkPolicy.REPLACE
        override val backoffDelay get() = seconds(30L)
        override val backoffPolicy get() = androidx.work.BackoffPolicy.EXPONENTIAL
        override val maxAttemptsCount get() = 5
        override val networkType get() = androidx.work.NetworkType.CONNECTED

    }

    override fun doWork(callbacks: TaskCallbacks) {

        // Get a reference to the Mediator
        val mediator = InitializerRegistry.getComponent<AdHolder>()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")

        // The same session object is given to both listeners and also supplies the config mapper,
        // so success and failure act on one shared state.
        val adNetworkManager = mediator.session

        // Build the listeners
        val onSuccessListener = AdNetworksConfigListener(adNetworkManager, callbacks)
        val onFailureListener = ConfigErrorHandler(adNetworkManager, callbacks)

        // Fetch the converter
        val converter = adNetworkManager.networkConfigMapper

        // Get the api service to make the requests
        val apiService = converter.apiService

        val platform = PlatformCatalog.platform.name
        val packageName = InitializerRegistry.applicationId

        // Arguments go in the order user id, platform name, two fixed literals, package name, and
        // must match the parameter order of fetchEnabledNetworks.
        val serviceCall = apiService.fetchEnabledNetworks(
            converter.userInfoHolder.userId(),
            platform,
            "1.0.2-beta02",
            "100000252",
            packageName
        )

        // The success listener is wrapped in AdNetworkConfigMapper together with the converter,
        // and that wrapper is the call's success handler; failures go straight to the error
        // handler.
        RetrofitCalls.enqueue(
            serviceCall,
            AdNetworkConfigMapper(onSuccessListener, converter),
            onFailureListener
        )

    }

}

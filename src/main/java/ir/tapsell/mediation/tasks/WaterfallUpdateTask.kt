/*
 * Requests an updated waterfall for one zone, using a zone id, request id and optional request
 * parameters passed in the task's input data. doWork checks the inputs first. A missing zone_id or
 * request_id, or badly formed request_params, throws TapsellException before any network work
 * starts. It then gathers the connection type, optional operator name and consent-based privacy
 * settings into a WaterfallRequest. The call is enqueued with a WaterfallResponseHandler that
 * wraps a WaterfallFetchHandler, and failures go to an ErrorHandler. Both handlers are bound to
 * the same zone id and task callbacks. The nested spec replaces any run already scheduled under
 * the same work name.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import java.net.URLDecoder
import ir.tapsell.internal.seconds
import androidx.work.WorkerParameters
import app.consent.ConsentManager
import ir.tapsell.ErrorHandler
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.WaterfallFetchHandler
import ir.tapsell.mediation.WaterfallResponseHandler
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.RetrofitCalls
import ir.tapsell.mediation.AdHolder
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import settings.SettingsMessage
import settings.TaskCallbacks

/**
 * A task to update waterfalls
 */
class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters)  : TapsellTask("WaterfallUpdate", context, workerParameters) {

    /**
     * Only 3 attempts, fewer than the other tasks' 5. existingWorkPolicy is REPLACE.
     */
    object WaterfallUpdateTaskSpec: SettingsMessage() {

        override val taskClass get() = WaterfallUpdateTask::class
        override val workName get() =  "tapsell_waterfall_update_task"
        override val existingWorkPolicy get() = androidx.work.ExistingWorkPolicy.REPLACE
        override val backoffDelay get() = seconds(30L)
        override val backoffPolicy get() = androidx.work.BackoffPolicy.EXPONENTIAL
        override val maxAttemptsCount get() = 3
        override val networkType get() = androidx.work.NetworkType.CONNECTED

    }

    override fun doWork(callbacks : TaskCallbacks) {

        // Get a reference to the Mediator
        val mediator = InitializerRegistry.getComponent<AdHolder>()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")

        // Extract the zoneId and requestId
        val zoneId = inputData.getString("zone_id") ?:
            throw TapsellException("No zoneId was provided for waterfall update task")
        // The request id is required just like the zone id and is sent unchanged as its own call
        // argument.
        val requestId =  inputData.getString("request_id") ?:
            throw TapsellException("No requestId was provided for waterfall update task")

        // Extract the request parameters
        val requestParameters =  inputData.getString("request_params")

        // Get the converter
        val converter = mediator.requestHandler

        // Convert the request parameters to a map
        // It is of the form key=value,key=value, each key and value URL-encoded
        val requestParams = if (requestParameters != null) {
            // Example: "a%3Db=c,d=e" splits on commas into "a%3Db=c" and "d=e", then each piece
            // splits on '=' and is URL-decoded, giving {"a=b" to "c", "d" to "e"}. Encoding keeps
            // literal commas and equals signs from breaking the splits. Any text after a second
            // '=' in a piece is dropped. For a repeated key, associate keeps the last value.
            try {
                // The literal "{}" gives an empty map. Absent input gives null instead, so the
                // request can tell "no parameters" apart from "empty parameters".
                if (requestParameters != "{}")
                    requestParameters.split(",")
                        .associate { it.split("=").let { p -> URLDecoder.decode(p[0], "UTF-8") to URLDecoder.decode(p[1], "UTF-8") } }
                else
                    emptyMap<String, String>()
            } catch (e : Exception) {
                // Every parse failure ends up here, including a piece with no '=' (p[1] is out of
                // bounds) and an empty string. The raw input is kept in the message.
                throw TapsellException("Invalid request params for $requestParameters: ${e.localizedMessage}")
            }
        } else
            null

        // Build the listeners
        val onSuccessListener = WaterfallFetchHandler(zoneId, converter,  callbacks)
        // Failures are reported against this zone id, the same one given to the success handler.
        val onFailureListener = ErrorHandler(zoneId, callbacks, 1)


        // Fetch the service
        val networkClient = converter.adConverter
        val apiService = networkClient.apiService
        val packageName = InitializerRegistry.applicationId
        val platform = PlatformCatalog.platform.name
        // The user id is read from the same adConverter that supplies the API client.
        val userId = networkClient.userInfoHolder.userId()

        // The operator name is optional, failures while reading it are ignored
        val telephonyInfo = networkClient.adNetworkRepository
        // A null telephonyManager or any Throwable while reading yields a null operatorName, and
        // the request still goes out.
        val operatorName = try {
            telephonyInfo.telephonyManager?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val connectionType = networkClient.connectionInfo.connectionType.name

        // Consent status, enabled flag and installer are read from ConsentManager when the task
        // runs, not when it was scheduled.
        val settings = PrivacySettings(
            ConsentManager.status,
            ConsentManager.enabled,
            ConsentManager.installer
        )

        // This call's argument order differs from the other requests: package name comes first,
        // then user id, request id, platform, two fixed literals and zone id, ending with the
        // request body.
        RetrofitCalls.enqueue(
            apiService.requestWaterfall(
                packageName,
                userId,
                requestId,
                platform,
                "1.0.2-beta02",
                "100000252",
                zoneId,
                WaterfallRequest(connectionType, operatorName, settings, requestParams)
            ),
            WaterfallResponseHandler(onSuccessListener, zoneId, networkClient),
            onFailureListener
        )

    }

}

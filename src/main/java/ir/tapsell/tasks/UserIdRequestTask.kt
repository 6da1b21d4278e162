package ir.tapsell.tasks

import android.content.Context
import androidx.core.content.d_2
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import common.DeviceType
import app.sdk.InitializerRegistry
import app.di.AppComponent
import ir.tapsell.AdRequestCallback
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.DefaultWaterfallCaptureCallback
import ir.tapsell.mediation.FetchCallback
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.RetrofitCalls
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import settings.SettingsMessage
import settings.TaskCallbacks
import app.util.TimeSpan

internal class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("UserIdRequest", context, workerParameters) {
    /**
     * Only enqueues the request. Success flows through FetchCallback wrapping
     * DefaultWaterfallCaptureCallback, and failure goes to AdRequestCallback.
     */
    override fun perform(callbacks: TaskCallbacks) {
        val tapsell = (InitializerRegistry.getComponent(
            AppComponent::class.java
        ) ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")).session
        val apiClient = tapsell.apiClient
        RetrofitCalls.enqueue(
            apiClient.apiService.requestUserId(
                InitializerRegistry.appVersionCode,
                apiClient.appIdProvider.getAppId(),
                DeviceType.DEFAULT.name,
                "1.0.2-beta02",
                "100000252",
                UserIdRequest(apiClient.userInfoProvider.getUserInfo())
            ),
            FetchCallback(
                DefaultWaterfallCaptureCallback(tapsell, callbacks, 1),
                1
            ),
            AdRequestCallback(callbacks, 0)
        )
    }

    /**
     * Allows 6 attempts, more than ConfigFetchTask.OneTimeSpec's 2, with exponential backoff from
     * d_2.C(30L). REPLACE drops a pending one-time request.
     */
    object OneTimeSpec : SettingsMessage() {
        override fun taskClass(): KClass<*> =
            UserIdRequestTask::class

        override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): TimeSpan = d_2.C(30L)
        override fun existingWorkPolicy(): ExistingWorkPolicy =
            ExistingWorkPolicy.REPLACE

        override fun maxAttemptsCount(): Int = 6
    }

    /**
     * Repeats every 5 hours with at most 5 attempts. KEEP means an already scheduled periodic
     * request keeps its original initialDelay.
     */
    internal class PeriodicSpec(val initialDelay: TimeSpan) : SettingsMessage() {
        override fun taskClass(): KClass<*> =
            UserIdRequestTask::class

        override fun taskId(): String = "tapsell_user_id_fetch_task"
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun existingPeriodicWorkPolicy(): ExistingPeriodicWorkPolicy =
            ExistingPeriodicWorkPolicy.KEEP

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): TimeSpan = d_2.C(30L)
        override fun repeatInterval(): TimeSpan =
            TimeSpan(5L, TimeUnit.HOURS)

        override fun initialDelay(): TimeSpan = initialDelay
        override fun maxAttemptsCount(): Int = 5
    }
}

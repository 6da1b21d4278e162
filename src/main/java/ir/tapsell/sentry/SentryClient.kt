/*
 * Turns a title, level, extra map and optional throwable into a SentryEventModel, and returns the
 * Retrofit Call that posts it. Building an event does not send it: the caller runs the Call and
 * updates reportCount itself. The client also holds the registered data providers for other code
 * to read.
 */
package ir.tapsell.sentry

import android.content.Context
import app.network.ApiClientFactory
import ir.tapsell.ApiClient
import ir.tapsell.moshi.MoshiProvider
import ir.tapsell.sentry.model.ExceptionModel
import ir.tapsell.sentry.model.FrameModel
import ir.tapsell.sentry.model.ModulesModel
import ir.tapsell.sentry.model.SentryEventModel
import ir.tapsell.sentry.model.StackTraceModel
import logging2.LogLevel
import okhttp3.ResponseBody
import retrofit2.Call
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds and sends the SDK's Sentry events. Data providers registered here add their data to the
 * "extra" map of the periodic "Sentry Report" (SentryReportTask).
 */
class SentryClient(context: Context, moshi: MoshiProvider) {
    /**
     * A copy-on-write list lets providers register on one thread while another iterates over a
     * snapshot, with no ConcurrentModificationException.
     */
    val providers = CopyOnWriteArrayList<AnalyticsDataProvider>()

    /** How many reports were sent in this run. */
    var reportCount = 0

    private val api: SentryApi = ApiClientFactory.createService(
        ApiClient.BASE_URL, SentryApi::class.java, moshi, context
    ) as SentryApi

    /**
     * An inner class, so it uses this client's api.
     */
    val eventBuilder = EventBuilder()

    fun register(provider: AnalyticsDataProvider) {
        providers.add(provider)
    }

    inner class EventBuilder {
        /**
         * The level is lowercased, so ERROR is sent as "error". A null throwable leaves exceptions
         * null rather than an empty list.
         */
        fun build(title: String, level: LogLevel, extra: Map<String, Any>, throwable: Throwable?): Call<ResponseBody> =
            api.postEvent(
                SentryEventModel(
                    level = level.name.lowercase(),
                    message = title,
                    release = "1.0.2-beta02",
                    modules = ModulesModel(tapsellVersion = "1.0.2-beta02"),
                    extra = extra,
                    exceptions = throwable?.let { listOf(exceptionOf(it)) }
                )
            )

        /**
         * Only the given throwable is converted; its cause is not walked.
         */
        private fun exceptionOf(t: Throwable) = ExceptionModel(
            type = t.javaClass.simpleName,
            value = t.message,
            module = t.javaClass.`package`?.name,
            stacktrace = StackTraceModel(t.stackTrace.map {
                // A frame counts as in-app when its class name starts with "ir.tapsell". For
                // example, ir.tapsell.sentry.SentryClient is in-app and android.os.Handler is not.
                FrameModel(filename = it.fileName, module = it.className, inApp = it.className.startsWith("ir.tapsell"), function = it.methodName, lineNumber = it.lineNumber)
            })
        )
    }
}

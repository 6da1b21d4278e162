/*
 * Holds one shared OkHttp builder whose dispatcher runs calls on the HTTP executor and whose
 * interceptor sets User-Agent on every request. Callers such as ApiClientFactory add interceptors
 * to this same builder, so those additions persist for later clients.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellExecutors

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request

object HttpClientHolder {
    @JvmField
    val CLIENT_BUILDER: OkHttpClient.Builder
    init {
        CLIENT_BUILDER =
            OkHttpClient.Builder()
                .dispatcher(
                    Dispatcher(
                        TapsellExecutors.httpExecutor))
                .addInterceptor { chain ->
                    // Header values must be ASCII, so other characters are stripped from the agent.
                    val userAgent = System.getProperty("http.agent")?.replace(Regex("[^\\x00-\\x7F]"), "")
                    // When http.agent is null or contains only non-ASCII characters,
                    // "Android-Agent" is sent.
                    val request: Request = chain
                        .request()
                        .newBuilder()
                        .header(
                            "User-Agent",
                            if (userAgent.isNullOrEmpty()) "Android-Agent" else userAgent)
                        .build()
                    chain.proceed(request)
                }

    }
}

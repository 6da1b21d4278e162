package app.network

import android.content.Context
import ir.tapsell.internal.TapsellExecutors
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import ir.tapsell.HttpClientHolder
import ir.tapsell.moshi.MoshiProvider
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import app.sdk.ReleaseStage

/**
 * Creates Retrofit services on top of the shared OkHttp client builder.
 */
object ApiClientFactory {

    /**
     * Creates a Retrofit service with a client built from the shared OkHttp builder.
     * In the development stage, request logging and the Chucker inspector are added.
     *
     * @param baseUrl     API base URL
     * @param apiClass    Retrofit API interface class
     * @param moshi       provider of the Moshi instance used for JSON conversion
     * @param context     context used by the Chucker inspector
     */
    @JvmStatic
    fun createService(
        baseUrl: String,
        apiClass: Class<*>,
        moshi: MoshiProvider,
        context: Context
    ): Any? {
        val builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .callbackExecutor(TapsellExecutors.cpuExecutor)
        // This builder is a shared singleton. Each call in the development stage adds another
        // logging and Chucker pair, and later clients built from it get them as well.
        val client = HttpClientHolder.CLIENT_BUILDER

        if (ReleaseStage.BETA == ReleaseStage.DEVELOPMENT) {
            client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            client.addInterceptor(
                ChuckerInterceptor.Builder(context)
                    .collector(ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR)
                    ).alwaysReadResponseBody(true).build()
            )

        }

        // The result is untyped, so callers cast it to apiClass.
        return builder.client(client.build()).build().create(apiClass)
    }
}

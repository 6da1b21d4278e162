package ir.tapsell

import android.content.Context
import app.network.ApiClientFactory
import app.sdk.RemoteConfig
import ir.tapsell.moshi.MoshiProvider
import ir.tapsell.network.ApiService
import ui.viewgraph.ViewGraph

/**
 * What the core server calls need: the service, the app id from config and the device info sent
 * when a user id is requested.
 */
class ApiClient(
    context: Context,
    moshi: MoshiProvider,
    private val config: RemoteConfig,
    val userInfoProvider: ViewGraph
) {
    internal val apiService: ApiService = ApiClientFactory.createService(
        BASE_URL,
        ApiService::class.java,
        moshi,
        context
    ) as ApiService

    val appIdProvider = AppIdProvider()

    inner class AppIdProvider {
        fun getAppId(): String = config.getAppId()
    }

    companion object {
        const val BASE_URL = "https://sdk.mediation.example/"
    }
}

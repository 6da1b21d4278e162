/*
 * Holds the user, connectivity and telephony providers, builds the MediationApi client from remote
 * config, and turns raw ad network configs into typed AdNetworkAdConfig values. The extension
 * function matches each raw entry's adNetwork string against the AdNetwork.Name enum names. It
 * then copies the shared fields (name, zone id, gap time, timeout, options) into the typed subtype
 * that mirrors the raw one. Only Native carries an extra field, nativeVideoOnly. The warn call's
 * result is discarded by run, so an unmatched name yields Unknown and the entry is still converted
 * rather than dropped.
 */
package ir.tapsell.mediation

import android.content.Context
import app.sdk.RemoteConfig
import app.network.ApiClientFactory
import ir.tapsell.moshi.MoshiProvider
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import logging2.Logger2
import ir.tapsell.mediation.network.MediationApi
import ir.tapsell.UserIdManager as UserInfoHolder

/**
 * Context, remote config and moshi are plain constructor parameters, not properties; they are only
 * used once, to build apiService.
 */
class AdNetworkConfigRepository(
    val userInfoHolder: UserInfoHolder,
    val connectionInfo: ConnectivityProvider,
    val adNetworkRepository: TelephonyInfoProvider,
    context: Context,
    tapsellConfig: RemoteConfig,
    moshi: MoshiProvider
) {
    /**
     * Built once at construction, with the base URL read from the apiBaseUrl config key and a
     * built-in default when it is absent. The cast throws ClassCastException if createService
     * returns something that is not a MediationApi.
     */
    internal val apiService: MediationApi = ApiClientFactory.createService(
        tapsellConfig.getString("apiBaseUrl", "https://sdk.mediation.example/"),
        MediationApi::class.java,
        moshi,
        context
    ) as MediationApi

    // Unrecognised ad network names are logged and mapped to Unknown.
    fun List<RawAdNetworkAdConfig>.toAdNetworkConfigs() = this.map { config ->
        val name =
            AdNetwork.Name.values().find { n -> n.name == config.adNetwork }
                ?: Logger2.warn("Mediator", "Unknown adNetwork name was received in waterfall", "Name" to config.adNetwork)
                    .run { AdNetwork.Name.Unknown }
        // The when is an expression with no else branch, so a new RawAdNetworkAdConfig subtype
        // needs its own branch here. Name matching is exact and case-sensitive, so a raw name that
        // differs from an enum name only in case maps to Unknown.
        when (config) {
            is RawAdNetworkAdConfig.Banner -> AdNetworkAdConfig.Banner(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                options = config.options
            )
            is RawAdNetworkAdConfig.Native -> AdNetworkAdConfig.Native(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                nativeVideoOnly = config.nativeVideoOnly,
                options = config.options
            )
            is RawAdNetworkAdConfig.PreRoll -> AdNetworkAdConfig.PreRoll(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                options = config.options
            )
            is RawAdNetworkAdConfig.Interstitial -> AdNetworkAdConfig.Interstitial(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                options = config.options
            )
            is RawAdNetworkAdConfig.AppOpen -> AdNetworkAdConfig.AppOpen(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                options = config.options
            )
            is RawAdNetworkAdConfig.Rewarded -> AdNetworkAdConfig.Rewarded(
                adNetwork = name,
                zoneId = config.zoneId,
                gapTime = config.gapTime,
                timeout = config.timeout,
                options = config.options
            )
        }
    }
}

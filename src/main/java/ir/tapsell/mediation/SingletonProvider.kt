package ir.tapsell.mediation

import androidx.core.content.d_2
import androidx.work.impl.z
import app.holders.AdHolder
import app.tracking.AnalyticsTracker
import app.util3.AppUtils
import ir.tapsell.mediation.report.ReportQueue
import nativead.NativeAdProvider

/**
 * Each getter returns an instance cached in a static holder, creating and storing it on first
 * access. Shared parts such as EventQueues, RequestRegistry and AdNetworkRegistry are read from
 * the same holders, so every graph reuses one instance of each.
 */
internal class SingletonProvider : AdHolder {

    /** An instance of provided [AdShowController2]. */
    override val mediator: AdShowController2
        get() =

        AppUtils.mediationConfig ?: AdShowController2(

            adShowController =
            z.i ?: AdShowController(

                adStore =
                AnalyticsTracker.adStore ?: AdStore(
                    requestRegistry =
                    d_2.c ?: RequestRegistry(
                        globalRequestStore =
                        AppUtils.mediationHelper ?: MediationRequestStore().also {
                            AppUtils.mediationHelper = it
                        }
                    ).also { d_2.c = it },
                ).also { AnalyticsTracker.adStore = it },

                adNetworkRegistry =
                AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
                    adNetworkHost =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        AnalyticsTracker.eventQueues = it
                    },
                ).also { AnalyticsTracker.adNetworkRegistry = it },

                nativeAdProvider =
                AnalyticsTracker.nativeAdProvider ?:
                        NativeAdProvider(AnalyticsTracker.coreComponent.context).also {
                            AnalyticsTracker.nativeAdProvider = it
                        },

                reporter =
                d_2.g(),
            ).also { z.i = it },

            adNetworkInfo =
            AnalyticsTracker.coreComponent.networkInfo,
        ).also { AppUtils.mediationConfig = it }

    /** An instance of provided [AdRequestManager]. */
    override val adRequester: AdRequestManager
        get() =

        AnalyticsTracker.adRequestManager ?:
        AdRequestManager(
            adRequestManager =
            AnalyticsTracker.adRequester ?: app.request.AdRequestManager(
                components =
                d_2.l ?: MediationComponents(
                    adCache = AnalyticsTracker.coreComponent.repository,
                    adNetworkCache = AnalyticsTracker.getAdNetworkConfigRepository(),
                    configParser = AnalyticsTracker.coreComponent.remoteConfig,
                    adNetworkHost =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        AnalyticsTracker.eventQueues = it
                    },
                    tapsellNetwork = AnalyticsTracker.coreComponent.networkInfo,
                    apiCache = AnalyticsTracker.coreComponent.cache,
                ).also { d_2.l = it },

                requestRegistry =
                d_2.c ?: RequestRegistry(
                    globalRequestStore =
                    AppUtils.mediationHelper ?: MediationRequestStore().also {
                        AppUtils.mediationHelper = it
                    }
                ).also { d_2.c = it },

                adNetworkRegistry =
                AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
                    adNetworkHost =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        AnalyticsTracker.eventQueues = it
                    }
                ).also { AnalyticsTracker.adNetworkRegistry = it },

                connectivityProvider =
                z.j ?:
                        ConnectivityProvider(AnalyticsTracker.coreComponent.context).also {
                            z.j = it
                        },

                requestHandler = AnalyticsTracker.getMediatorContext(),

                tapsellNetwork = AnalyticsTracker.coreComponent.networkInfo,
            ).also { AnalyticsTracker.adRequester = it },

            adNetworkInfo =
            AnalyticsTracker.coreComponent.networkInfo,
        ).also { AnalyticsTracker.adRequestManager = it }

    /** An instance of provided [MediatorDependencies]. */
    override val configStore: MediatorDependencies
        get() =
        AnalyticsTracker.mediatorDependencies ?: MediatorDependencies(
            adCache = AnalyticsTracker.coreComponent.repository,
            adNetworkHost =
            AnalyticsTracker.eventQueues ?: EventQueues().also {
                AnalyticsTracker.eventQueues = it
            }
        ).also {
            AnalyticsTracker.mediatorDependencies = it
        }

    /** An instance of provided [MediationComponents]. */
    override val requestHandler: MediationComponents
        get() =
        d_2.l ?: MediationComponents(
            adCache = AnalyticsTracker.coreComponent.repository,
            adNetworkCache = AnalyticsTracker.getAdNetworkConfigRepository(),
            configParser = AnalyticsTracker.coreComponent.remoteConfig,
            adNetworkHost = AnalyticsTracker.eventQueues ?: EventQueues().also {
                AnalyticsTracker.eventQueues = it
            },
            tapsellNetwork = AnalyticsTracker.coreComponent.networkInfo,
            apiCache = AnalyticsTracker.coreComponent.cache,
        ).also { d_2.l = it }

    /** Returns the [EventQueues] instance, creating it if needed. */
    override fun getInitializer(): EventQueues {
        // Every path here that needs EventQueues stores it in AnalyticsTracker.eventQueues, so the
        // first caller creates the only instance.
        return AnalyticsTracker.eventQueues ?: EventQueues().also {
            AnalyticsTracker.eventQueues = it
        }
    }

    /** Returns the [ReportQueue] instance. */
    override fun getReporter(): ReportQueue = d_2.g()

    /** Returns an instance of [AdNetworkManager] object. */
    override val session: AdNetworkManager
        get() = AnalyticsTracker.getAdNetworkManager()

    /** Returns an instance of [MediatorContext] object. */
    override val lifecycleTracker: MediatorContext
        get() = AnalyticsTracker.getMediatorContext()

    /** Returns an instance of [AdNetworkRegistry] object, creating it if needed. */
    override fun getAdNetworkRegistry(): AdNetworkRegistry {
        return AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
            adNetworkHost =
            AnalyticsTracker.eventQueues ?: EventQueues().also {
                AnalyticsTracker.eventQueues = it
            }
        ).also { AnalyticsTracker.adNetworkRegistry = it }
    }
}

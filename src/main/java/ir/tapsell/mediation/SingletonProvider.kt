/*
 * Builds the mediation object graph on demand. Each property or getter returns the instance cached
 * in a field of AnalyticsTracker, or constructs one and stores it back through also so later calls
 * reuse it. Nested dependencies are resolved the same way, so asking for one object can create and
 * cache several others, such as RequestRegistry with its MediationRequestStore, or EventQueues.
 * Some dependencies, such as remoteConfig and reportQueue, come from AnalyticsTracker functions
 * instead of cached fields.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.AdHolder
import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.mediation.report.ReportQueue

/**
 * Every accessor reads AnalyticsTracker first, so the cache there, not this class, holds the
 * instances, and separate providers share one graph.
 */
internal class SingletonProvider : AdHolder {

    /** An instance of provided [AdShowController2]. */
    override val mediator: AdShowController2
        get() =

        AnalyticsTracker.adShowController2 ?: AdShowController2(

            adRequestManager =
            AnalyticsTracker.adShowController ?: AdShowController(

                store =
                AnalyticsTracker.adStore ?: AdStore(
                    requestRegistry =
                    AnalyticsTracker.requestRegistry ?: RequestRegistry(
                        store =
                        AnalyticsTracker.requestStore ?: MediationRequestStore().also {
                            // Caching goes from the inside outward: the request store is stored
                            // before the RequestRegistry that wraps it, which is stored before
                            // AdStore, and so on up to AdShowController2.
                            AnalyticsTracker.requestStore = it
                        }
                    ).also { AnalyticsTracker.requestRegistry = it },
                ).also { AnalyticsTracker.adStore = it },

                adNetworkRegistry =
                AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
                    adNetworkHost =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        // EventQueues is built lazily in several places in this class, all using
                        // the same field, so whichever accessor runs first creates the one
                        // instance that the others reuse.
                        AnalyticsTracker.eventQueues = it
                    },
                ).also { AnalyticsTracker.adNetworkRegistry = it },

                adReporter =
                AnalyticsTracker.reportQueue(),
            ).also { AnalyticsTracker.adShowController = it },

            tapsellConfig =
            AnalyticsTracker.remoteConfig(),
        ).also { AnalyticsTracker.adShowController2 = it }

    /** An instance of provided [AdRequestManager]. */
    override val adRequester: AdRequestManager
        get() =

        AnalyticsTracker.adRequestManager ?:
        AdRequestManager(
            requestService =
            AnalyticsTracker.requestService ?: ad.request.AdRequestManager(
                requestStore =
                AnalyticsTracker.mediationComponents ?: MediationComponents(
                    coreLifecycle = AnalyticsTracker.coreLifecycle(),
                    adConverter = AnalyticsTracker.adNetworkConfigRepository(),
                    taskScheduler = AnalyticsTracker.taskScheduler(),
                    proxy =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        // Inside adRequester, this EventQueues is resolved before the one for the
                        // AdNetworkRegistry below, so if both are missing the second lookup reuses
                        // the instance just stored.
                        AnalyticsTracker.eventQueues = it
                    },
                    tapsellConfig = AnalyticsTracker.remoteConfig(),
                    storage = AnalyticsTracker.storage(),
                ).also { AnalyticsTracker.mediationComponents = it },

                mediatorStore =
                AnalyticsTracker.requestRegistry ?: RequestRegistry(
                    store =
                    AnalyticsTracker.requestStore ?: MediationRequestStore().also {
                        // This is the same RequestRegistry and store construction as in mediator;
                        // whichever accessor runs first fills both fields.
                        AnalyticsTracker.requestStore = it
                    }
                ).also { AnalyticsTracker.requestRegistry = it },

                adNetworkProvider =
                AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
                    adNetworkHost =
                    AnalyticsTracker.eventQueues ?: EventQueues().also {
                        AnalyticsTracker.eventQueues = it
                    }
                ).also { AnalyticsTracker.adNetworkRegistry = it },

                timer =
                AnalyticsTracker.connectivityProvider ?:
                        ConnectivityProvider(AnalyticsTracker.coreComponent!!.context).also {
                            // coreComponent must be set before a ConnectivityProvider has to be
                            // built; if it is null, the !! throws a NullPointerException.
                            AnalyticsTracker.connectivityProvider = it
                        },

                activityTracker = AnalyticsTracker.mediatorContext(),

                config = AnalyticsTracker.remoteConfig(),
            ).also { AnalyticsTracker.requestService = it },

            tapsellConfig =
            AnalyticsTracker.remoteConfig(),
        ).also { AnalyticsTracker.adRequestManager = it }

    /** An instance of provided [MediatorDependencies]. */
    override val configStore: MediatorDependencies
        get() =
        AnalyticsTracker.mediatorDependencies ?: MediatorDependencies(
            coreLifecycle = AnalyticsTracker.coreLifecycle(),
            mediatorHub =
            AnalyticsTracker.eventQueues ?: EventQueues().also {
                // Passed as mediatorHub, this is the same shared EventQueues that also serves
                // AdNetworkRegistry and MediationComponents.
                AnalyticsTracker.eventQueues = it
            }
        ).also {
            AnalyticsTracker.mediatorDependencies = it
        }

    /** An instance of provided [MediationComponents]. */
    override val requestHandler: MediationComponents
        get() =
        AnalyticsTracker.mediationComponents ?: MediationComponents(
            coreLifecycle = AnalyticsTracker.coreLifecycle(),
            adConverter = AnalyticsTracker.adNetworkConfigRepository(),
            taskScheduler = AnalyticsTracker.taskScheduler(),
            proxy = AnalyticsTracker.eventQueues ?: EventQueues().also {
                // Builds the same MediationComponents as adRequester, with identical arguments,
                // and caches it in the same field, so either accessor may be the one that creates
                // it.
                AnalyticsTracker.eventQueues = it
            },
            tapsellConfig = AnalyticsTracker.remoteConfig(),
            storage = AnalyticsTracker.storage(),
        ).also { AnalyticsTracker.mediationComponents = it }

    /** Returns the [EventQueues] instance, creating it if needed. */
    override fun getInitializer(): EventQueues {
        // Creating EventQueues here does not create AdNetworkRegistry, whose init posts a logging
        // job onto this queue's secondary queue.
        return AnalyticsTracker.eventQueues ?: EventQueues().also {
            AnalyticsTracker.eventQueues = it
        }
    }

    /** Returns the [ReportQueue] instance. */
    override fun getReporter(): ReportQueue = AnalyticsTracker.reportQueue()

    /** Returns an instance of [AdNetworkManager] object. */
    override val session: AdNetworkManager
        get() = AnalyticsTracker.adNetworkManager()

    /** Returns an instance of [MediatorContext] object. */
    override val lifecycleTracker: MediatorContext
        get() = AnalyticsTracker.mediatorContext()

    /** Returns an instance of [AdNetworkRegistry] object, creating it if needed. */
    override fun getAdNetworkRegistry(): AdNetworkRegistry {
        // The registry is cached after construction, so its init job is posted only when one of
        // the three accessors that can build it first does so.
        return AnalyticsTracker.adNetworkRegistry ?: AdNetworkRegistry(
            adNetworkHost =
            AnalyticsTracker.eventQueues ?: EventQueues().also {
                AnalyticsTracker.eventQueues = it
            }
        ).also { AnalyticsTracker.adNetworkRegistry = it }
    }
}

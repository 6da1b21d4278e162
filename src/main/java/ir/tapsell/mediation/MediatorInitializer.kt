/*
 * Wires the mediation module into SDK startup in two phases. preInitialize fetches the core,
 * Sentry and clock components, throwing ComponentNotAvailableException for any that is missing. It
 * stores them in MediationContainer, builds the SingletonProvider, validates the manifest app key,
 * configures Moshi and registers the provider under "Mediator". postInitialize depends on that
 * state: it installs the proxy selector when enabled, lazily creates shared singletons, starts the
 * config and waterfall requests, and connects the report queue to the store observables and the
 * report trigger. preInitialize must therefore run first.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.AnalyticsTracker

import android.content.Context
import android.os.Bundle
import ir.tapsell.mediation.AdHolder
import ir.tapsell.clock.ClockProviderContract
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import app.sdk.PlatformType
import app.di.AppComponent
import ir.tapsell.internal.init.BaseInitializer
import ir.tapsell.internal.init.ComponentDescriptor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.tasks.ReportPosterTask
import logging2.Logger2
import util.observable.observe
import ir.tapsell.sentry.SentryComponent
import app.util.TimeSpan
import java.net.ProxySelector
import java.util.concurrent.TimeUnit

internal class MediatorInitializer : BaseInitializer() {
    /**
     * Set only in preInitialize; reading it in postInitialize before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediatorComponent: SingletonProvider

    override val subComponents: List<ComponentDescriptor>
        get() = AdNetworkDescriptors.allDescriptors

    override fun preInitialize(context: Context) {
        val coreComponent = InitializerRegistry.getComponent(AppComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = InitializerRegistry.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val clockComponent = InitializerRegistry.getComponent(ClockProviderContract::class.java)
            ?: throw ComponentNotAvailableException("Clock")
        MediationContainer.coreComponent = coreComponent
        MediationContainer.sentryComponent = sentryComponent
        MediationContainer.clockComponent = clockComponent
        mediatorComponent = SingletonProvider()
        // A missing or malformed key throws here, so Moshi is not configured and "Mediator" is
        // never registered.
        extractAppKey()

        val moshi = MediationContainer.coreComponent.moshi()
        moshi.configure(PolymorphicTypeRegistrar)
        InitializerRegistry.register("Mediator", AdHolder::class.java, mediatorComponent)
        // Picks the PlatformType whose name equals "android" in any letter case, falling back to
        // Invalid.
        PlatformCatalog.platform = PlatformType.values()
            .firstOrNull { it.name.equals("android", ignoreCase = true) } ?: PlatformType.Invalid
    }

    /**
     * Reuses any existing AppIdExtractor and ManifestReader, creating them only when absent. It
     * then reads the key from manifest metadata, requires the 8-4-4-4-12 hex UUID shape in either
     * letter case, and passes the key to AppIdSetter. Either failure is logged and then thrown as
     * TapsellManifestException.
     */
    private fun extractAppKey() {
        if (AnalyticsTracker.appIdExtractor == null) {
            if (MediationContainer.manifestReader == null) {
                MediationContainer.manifestReader =
                    ManifestReader(MediationContainer.coreComponent.applicationInfo())
            }
            AnalyticsTracker.appIdExtractor = AppIdExtractor(MediationContainer.manifestReader!!)
        }
        // Null metadata gives a null appId, which ends in the missing-key error rather than a
        // crash here.
        val metaData = AnalyticsTracker.appIdExtractor!!.manifestReader.metaData as Bundle?
        val appId = metaData?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
        if (appId == null) {
            Logger2.logger.logErrorMessage("Tapsell", "Unable to find mediation app key in application manifest")
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        }
        // The app key has to be a UUID
        if (appId.isBlank() ||
            !Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").matches(appId)
        ) {
            Logger2.logger.logErrorMessage("Tapsell", "Invalid mediation app key provided in application manifest")
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }
        AppIdSetter.invoke(appId)
    }

    override fun postInitialize(context: Context) {
        if (MediationContainer.mediatorHub == null) {
            MediationContainer.mediatorHub = MediatorProxySelector(MediationContainer.coreComponent.tapsellConfig())
        }

        MediationContainer.mediatorHub!!.run {
            // The subscription lets later config changes reach the selector; the check below only
            // covers the config as it is now.
            tapsellConfig.subscribe(ProxyConfigInitializer(this))
            if (tapsellConfig.getBoolean("proxyEnabled", false) && proxies.isNotEmpty()) {
                try {
                    // The previous default is kept in defaultSelector before this selector
                    // replaces it.
                    defaultSelector = ProxySelector.getDefault()
                    Logger2.logger.trace("Proxy", "Setting proxy selector.",
                        Pair("HasDefault", defaultSelector != null),
                        Pair("Proxies", proxies.toString()))
                    ProxySelector.setDefault(this)
                } catch (e: Exception) {
                    Logger2.logger.logErrorWithCause("Proxy", "Error trying to set default proxy selector", e)
                }
            }
        }

        // The stats provider is built only once and then kept in AnalyticsTracker.
        if (AnalyticsTracker.tapClickListener == null) {
            val errorMonitor = MediationContainer.sentryComponent.errorMonitor()
            val reportQueue = AnalyticsTracker.reportQueue()
            if (MediationContainer.mediatorHub == null) {
                MediationContainer.mediatorHub =
                    MediatorProxySelector(MediationContainer.coreComponent.tapsellConfig())
            }
            AnalyticsTracker.tapClickListener = MediationStatsProvider(errorMonitor, reportQueue, MediationContainer.mediatorHub!!)
        }

        val tapClickListener = AnalyticsTracker.tapClickListener!!
        MediationContainer.sentryComponent.errorMonitor().register(tapClickListener)
        val clockSyncStatusHolder = MediationContainer.clockComponent.get()
        clockSyncStatusHolder.sync()
        val adNetworkManager = MediationContainer.adNetworkManager()

        val savedManifest = adNetworkManager.enabledNetworksStore
        // A previously saved set of enabled networks is applied before the fresh config request is
        // queued, but only when it is non-empty.
        if (!savedManifest.isEmpty()) {
            adNetworkManager.updateAdNetworks(savedManifest)
        }

        adNetworkManager.coreLifecycle.execute(ConfigRequestLambda(adNetworkManager))

        val waterfallManager = mediatorComponent.requestHandler
        waterfallManager.coreLifecycle.execute(DefaultWaterfallRequestAction(waterfallManager))

        // Lazily builds the chain store, then registry, then AdStore, reusing whichever links
        // already exist.
        if (MediationContainer.fillInfoObserver == null) {
            if (AnalyticsTracker.requestRegistry == null) {
                if (AnalyticsTracker.requestStore == null) {
                    AnalyticsTracker.requestStore = MediationRequestStore()
                }
                AnalyticsTracker.requestRegistry = RequestRegistry(AnalyticsTracker.requestStore!!)
            }
            MediationContainer.fillInfoObserver = AdStore(AnalyticsTracker.requestRegistry!!)
        }
        val fillInfoObserver = MediationContainer.fillInfoObserver!!
        // Null fill info updates are ignored; every non-null one goes to AdFillInfoHandler.
        fillInfoObserver.requestRegistry.store.fillInfoUpdates.observe(onNext = { info -> info?.let(AdFillInfoHandler(fillInfoObserver)) })

        // Reports are sent periodically or once enough of them have been collected
        val reportQueue = AnalyticsTracker.reportQueue()
        val config = reportQueue.tapsellConfig
        // Defaults to 15 minutes; the bulk count below defaults to 50, with the default passed
        // before the key.
        val reportInterval = config.getDuration("mediationReportInterval", TimeSpan(15L, TimeUnit.MINUTES))
        val reportTrigger = reportQueue.reportTrigger
        reportTrigger.setInterval(reportInterval)
        // The trigger gets two observers: ReportCallback in mode 0, and ReportAndSessionCallback
        // in mode 0, which schedules ReportPosterTask.
        reportTrigger.observe(onNext = ReportCallback(reportQueue, 0))
        reportTrigger.setBulkCount(config.getInt(50, "mediationReportBulkCount"))
        reportTrigger.observe(onNext = ReportAndSessionCallback(reportQueue, 0))
        val requestRegistry = reportQueue.requestRegistry!!
        // Fill results go to ReportCallback in mode 1, and refill status updates go to
        // ReportEventHandler.
        requestRegistry.store.fillResponses.observe(onNext = ReportCallback(reportQueue, 1))
        requestRegistry.store.statusUpdates.observe(onNext = ReportEventHandler(reportQueue, 0))
        // If reports are already stored, a post is scheduled now instead of waiting for the
        // trigger.
        if (!reportQueue.storedReports.isEmpty()) {
            reportQueue.taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskSpec)
        }
    }

}

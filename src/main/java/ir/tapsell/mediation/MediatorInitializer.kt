package ir.tapsell.mediation

import android.content.Context
import android.os.Bundle
import androidx.core.content.d_2
import androidx.work.impl.z
import api.AdHolderInterface
import clock.ClockComponent
import app.sdk.InitializerRegistry
import app.sdk.PlatformCatalog
import app.sdk.PlatformType
import container.MediationContainer
import core.CoreComponent
import holder.RequestStoreHolder
import initialization.BaseInitializer
import initialization.ComponentDescriptor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.tasks.ReportPosterTask
import logging2.Logger
import manifest.ManifestReader
import observable.observe
import sentry.SentryComponent
import app.util.TimeSpan
import java.net.ProxySelector
import java.util.concurrent.TimeUnit

/**
 * Wires mediation in two phases: preInitialize checks dependencies and the app key, and
 * postInitialize starts the proxy, listeners and reporting.
 */
class MediatorInitializer : BaseInitializer() {
    lateinit var mediatorComponent: SingletonProvider

    override val subComponents: List<ComponentDescriptor>
        get() = AdNetworkDescriptors.allDescriptors

    /**
     * Core, Sentry and Clock must already be registered. A missing one throws
     * ComponentNotAvailableException before anything is stored in MediationContainer.
     */
    override fun preInitialize(context: Context) {
        val coreComponent = InitializerRegistry.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = InitializerRegistry.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val clockComponent = InitializerRegistry.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")
        MediationContainer.coreComponent = coreComponent
        MediationContainer.sentryComponent = sentryComponent
        MediationContainer.clockComponent = clockComponent
        mediatorComponent = SingletonProvider()
        // Runs before the JSON types and the Mediator component are registered, so a missing or
        // malformed app key stops initialization before registration.
        extractAppKey()

        val moshi = MediationContainer.coreComponent.moshi()
        moshi.enhance(PolymorphicTypeRegistrar)
        InitializerRegistry.register("Mediator", AdHolderInterface::class.java, mediatorComponent)
        // Falls back to PlatformType.Invalid when no constant is named "android", compared
        // ignoring case.
        PlatformCatalog.platform = PlatformType.values()
            .firstOrNull { it.name.equals("android", ignoreCase = true) } ?: PlatformType.Invalid
    }

    /**
     * Reads the app key from manifest meta-data, creating the reader only if none exists. Throws
     * TapsellManifestException when the key is absent or not shaped like a UUID.
     */
    private fun extractAppKey() {
        if (d_2.e == null) {
            if (MediationContainer.manifestReader == null) {
                MediationContainer.manifestReader =
                    ManifestReader(MediationContainer.coreComponent.applicationInfoHelper())
            }
            d_2.e = AppIdExtractor(MediationContainer.manifestReader!!)
        }
        val metaData = d_2.e.manifestReader.metaData as Bundle?
        val appId = metaData?.getString("ir.tapsell.mediation.APPLICATION_KEY", null)
        if (appId == null) {
            Logger.instance.error("Tapsell", "Unable to find mediation app key in application manifest")
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        }
        // The app key has to be a UUID
        if (appId.isBlank() ||
            !Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").matches(appId)
        ) {
            Logger.instance.error("Tapsell", "Invalid mediation app key provided in application manifest")
            throw TapsellManifestException("Invalid mediation app key provided in application manifest")
        }
        // Only keys of 8-4-4-4-12 hex digits reach here, e.g.
        // 123e4567-e89b-12d3-a456-426614174000. Letter case is kept as given.
        AppIdSetter.invoke(appId)
    }

    override fun postInitialize(context: Context) {
        if (MediationContainer.mediatorHub == null) {
            MediationContainer.mediatorHub = MediatorProxySelector(MediationContainer.coreComponent.tapsellConfig())
        }

        // The subscription is made on every run. The system selector is replaced only when
        // proxyEnabled is true and at least one proxy is known.
        MediationContainer.mediatorHub!!.run {
            config.subscribe(ProxyConfigInitializer(this))
            if (config.getBoolean("proxyEnabled", false) && proxies.isNotEmpty()) {
                try {
                    // The previous selector is kept before being replaced. It may be null, which
                    // is logged as HasDefault.
                    defaultSelector = ProxySelector.getDefault()
                    Logger.instance.trace("Proxy", "Setting proxy selector.",
                        Pair("HasDefault", defaultSelector != null),
                        Pair("Proxies", proxies.toString()))
                    ProxySelector.setDefault(this)
                } catch (e: Exception) {
                    Logger.instance.logErrorWithCause("Proxy", "Error trying to set default proxy selector", e)
                }
            }
        }

        if (z.h == null) {
            val errorMonitor = MediationContainer.sentryComponent.errorMonitor()
            val reportQueue = d_2.g()
            // Repeats the lazy creation so the listener shares the same hub instance.
            if (MediationContainer.mediatorHub == null) {
                MediationContainer.mediatorHub =
                    MediatorProxySelector(MediationContainer.coreComponent.tapsellConfig())
            }
            z.h = TapClickListener(errorMonitor, reportQueue, MediationContainer.mediatorHub!!)
        }

        val tapClickListener = z.h
        tapClickListener.errorMonitor.register(tapClickListener)
        val clockSyncStatusHolder = MediationContainer.clockComponent.clockSyncStatusHolder()
        clockSyncStatusHolder.initialize()
        val adNetworkManager = MediationContainer.adNetworkManager()

        val savedManifest = adNetworkManager.savedManifest
        // Applies a manifest saved earlier, if there is one, before the config request callback is
        // attached.
        if (!savedManifest.isEmpty()) {
            adNetworkManager.onUpdate(savedManifest)
        }

        adNetworkManager.events.addCallback(ConfigRequestLambda(adNetworkManager))

        val waterfallManager = mediatorComponent.waterfallManager()
        waterfallManager.events.addCallback(DefaultWaterfallRequestAction(waterfallManager))

        // Builds the store, registry and observer only when missing, so existing instances are
        // reused.
        if (MediationContainer.fillInfoObserver == null) {
            if (d_2.c == null) {
                if (RequestStoreHolder.instance == null) {
                    RequestStoreHolder.instance = MediationRequestStore()
                }
                d_2.c = RequestRegistry(RequestStoreHolder.instance!!)
            }
            MediationContainer.fillInfoObserver = FillInfoObserver(d_2.c)
        }
        val fillInfoObserver = MediationContainer.fillInfoObserver!!
        fillInfoObserver.requestRegistry.store.fillInfoUpdates.observe(onNext = FillInfoHandler(fillInfoObserver))

        // Reports are sent periodically or once enough of them have been collected
        val reportQueue = d_2.g()
        val config = reportQueue.config
        // By default reports go out every 15 minutes, or sooner once 50 have been collected.
        val reportInterval = config.getTime("mediationReportInterval", TimeSpan(15L, TimeUnit.MINUTES))
        val reportTrigger = reportQueue.reportTrigger
        reportTrigger.setInterval(reportInterval)
        reportTrigger.observe(onNext = ReportEventHandler(reportQueue, 0))
        // getInteger takes the default first and the key second.
        reportTrigger.setBulkCount(config.getInteger(50, "mediationReportBulkCount"))
        reportTrigger.observe(onNext = ReportAndSessionCallback(reportQueue, 0))
        val requestRegistry = reportQueue.requestRegistry
        requestRegistry.store.fillResponses.observe(onNext = ReportEventHandler(reportQueue, 1))
        requestRegistry.store.statusUpdates.observe(onNext = StatusUpdateHandler(reportQueue, 0))
        // Reports still pending from before are posted now instead of waiting for the trigger.
        if (!reportQueue.pendingReports.isEmpty()) {
            reportQueue.taskScheduler.scheduleTask(ReportPosterTask.Options)
        }
    }

}

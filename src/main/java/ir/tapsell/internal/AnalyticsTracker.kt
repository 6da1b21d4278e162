/*
 * Holds one instance of each SDK service for the whole process. Public @JvmField variables are
 * plain static slots that other code fills. The @Synchronized getters instead build their value on
 * first call from other getters and store it; for example, userIdManager() first brings up
 * taskScheduler(), remoteConfig(), coreLifecycle(), storage() and apiClient(). All getters lock
 * this object, and a nested getter call on the same thread re-enters that lock. Any getter that
 * reaches holderContext() needs contextHolder set beforehand.
 */
package ir.tapsell.internal

import android.content.Context
import app.core.ValueHolder
import app.sdk.RemoteConfig
import ir.tapsell.clock.Clock
import ir.tapsell.mediation.AdShowController
import ir.tapsell.mediation.ConnectivityProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter
import app.ads.PackageInfoHelper
import app.sdk.CoreLifecycle
import app.sdk.TapsellStorage
import appstate.AppContext2
import appstate.AppState
import ir.tapsell.ApiClient
import ir.tapsell.ErrorLogEntry
import ir.tapsell.UserIdManager
import settings.TaskScheduler
import ui.viewgraph.ViewGraph
import ir.tapsell.SdkComponent
import ir.tapsell.mediation.AdNetworkRegistry
import ir.tapsell.mediation.AdRequestManager
import ir.tapsell.mediation.EventQueues
import ir.tapsell.mediation.MediationComponents
import ir.tapsell.mediation.MediatorDependencies
import ir.tapsell.mediation.RequestRegistry
import ir.tapsell.mediation.adapter.legacy.InterstitialLegacyComponent
import ir.tapsell.mediation.adapter.legacy.NativeAdProvider
import ir.tapsell.mediation.adapter.legacy.RewardedLegacyComponent
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.moshi.MoshiProvider
import ir.tapsell.session.SessionComponent
import ir.tapsell.session.SessionLifecycleCallbacks
import ir.tapsell.session.UserSession

/**
 * The SDK's shared instances, each created on first use by the code that needs it and kept here
 * so that every component gets the same one.
 */
internal object AnalyticsTracker {
    /**
     * Each plain field below stays null until some caller assigns it. This object writes only the
     * slots whose getter is noted as filling them, and it never clears any.
     */
    @JvmField var context: Context? = null
    @JvmField var appContext: Context? = null
    /**
     * consentManager() stores a new helper here when the slot is empty. apiClient() reads it too,
     * but when it is empty builds its own helper without storing it.
     */
    @JvmField var packageInfoHelper: PackageInfoHelper? = null
    @JvmField var sdkComponent: SdkComponent? = null
    /**
     * Backing slot of moshi(). A value assigned here before the first call is the one every getter
     * gets.
     */
    @JvmField var moshiProvider: MoshiProvider? = null
    /**
     * Backing slot of coreLifecycle(). UserIdManager, MediatorContext and AdNetworkManager receive
     * it through that getter, so they share one lifecycle.
     */
    @JvmField var coreLifecycle: CoreLifecycle? = null
    @JvmField var storage: TapsellStorage? = null
    @JvmField var logcatLogHandler: ErrorLogEntry? = null
    @JvmField var tapsellInitializer: ir.tapsell.TapsellInitializer? = null
    @JvmField var advertisingIdFetcher: ir.tapsell.AdvertisingIdFetcher? = null
    @JvmField var coreComponent: app.di.AppComponent? = null
    @JvmField var advertisingIdRepository: app.ads.AdvertisingIdRepository? = null
    @JvmField var deviceInfoProvider: app.ads.DeviceInfoProvider? = null
    @JvmField var databaseHelper: database.DatabaseHelper? = null
    /** The application context, stored by the Core initializer before anything else runs. */
    @JvmField var contextHolder: ValueHolder? = null
    @JvmField var clock: Clock? = null
    @JvmField var clockProcessor: ir.tapsell.clock.TapsellClockProcessor? = null
    @JvmField var ntpResponseCache: ir.tapsell.clock.ContextHolder? = null
    /**
     * Private, so the config is reached only through remoteConfig(), which needs storage() and
     * therefore the context.
     */
    private var remoteConfig: RemoteConfig? = null

    /**
     * Resolves the context for every getter that needs one. With contextHolder null it throws
     * UninitializedPropertyAccessException, and a held value that is not a Context fails the cast
     * with ClassCastException. Either exception leaves the calling getter's slot null, so a later
     * call tries again.
     */
    private fun holderContext(): Context =
        (contextHolder ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")).value as Context

    /**
     * Needs no context, so it works before contextHolder is set. The object lock means threads
     * racing the first call still share one instance.
     */
    @JvmStatic
    @Synchronized
    fun moshi(): MoshiProvider = moshiProvider ?: MoshiProvider().also { moshiProvider = it }

    /**
     * Builds moshi() first, then needs the context.
     */
    @JvmStatic
    @Synchronized
    fun storage(): TapsellStorage = storage ?: TapsellStorage(moshi(), holderContext()).also { storage = it }

    /**
     * These three are filled only by their getters below.
     */
    private var taskScheduler: TaskScheduler? = null
    private var apiClient: ApiClient? = null
    private var userIdManager: UserIdManager? = null

    @JvmStatic
    @Synchronized
    fun taskScheduler(): TaskScheduler = taskScheduler ?: TaskScheduler(holderContext()).also { taskScheduler = it }

    @JvmStatic
    @Synchronized
    fun coreLifecycle(): CoreLifecycle = coreLifecycle ?: CoreLifecycle().also { coreLifecycle = it }

    /**
     * Evaluates the context, moshi() and remoteConfig() first. It then creates a ServiceProvider
     * twice, once for the device info and once for the advertising-id repository.
     */
    @JvmStatic
    @Synchronized
    fun apiClient(): ApiClient = apiClient ?: ApiClient(
        holderContext(), moshi(), remoteConfig(),
        ViewGraph(ir.tapsell.ServiceProvider().deviceInfoProvider, ir.tapsell.ServiceProvider().advertisingIdRepository, packageInfoHelper ?: PackageInfoHelper(holderContext()), holderContext())
    ).also { apiClient = it }

    /**
     * Arguments run left to right, so a first call creates any missing scheduler, config,
     * lifecycle, storage and ApiClient in that order. Each nested getter re-enters the same lock.
     */
    @JvmStatic
    @Synchronized
    fun userIdManager(): UserIdManager = userIdManager
        ?: UserIdManager(taskScheduler(), remoteConfig(), coreLifecycle(), storage(), apiClient()).also { userIdManager = it }

    /** The SDK's remote config, kept in storage under "sdk-config". */
    @JvmStatic
    @Synchronized
    fun remoteConfig(): RemoteConfig = remoteConfig ?: RemoteConfig(moshi(), storage()).also { remoteConfig = it }

    // Session
    @JvmField var appState: AppState? = null
    @JvmField var lifecycleCallbacks: SessionLifecycleCallbacks? = null
    @JvmField var userSession: UserSession? = null
    @JvmField var sessionComponent: SessionComponent? = null
    /**
     * Backing slot of appLifecycle(), which needs no context.
     */
    private var appLifecycle: AppContext2? = null

    /** The one activity tracker of the app. */
    @JvmStatic
    @Synchronized
    fun appLifecycle(): AppContext2 = appLifecycle ?: AppContext2().also { appLifecycle = it }

    // Mediator
    @JvmField var eventQueues: EventQueues? = null
    /**
     * Filled by adNetworkRegistry(), which hands the registry the shared eventQueues().
     */
    @JvmField var adNetworkRegistry: AdNetworkRegistry? = null
    @JvmField var requestRegistry: RequestRegistry? = null
    @JvmField var mediationComponents: MediationComponents? = null
    @JvmField var mediatorDependencies: MediatorDependencies? = null
    @JvmField var adRequestManager: AdRequestManager? = null
    @JvmField var adShowController: AdShowController? = null
    @JvmField var tapClickListener: ir.tapsell.mediation.MediationStatsProvider? = null
    @JvmField var connectivityProvider: ConnectivityProvider? = null
    @JvmField var preRollAdapter: PreRollAdapter? = null
    @JvmField var adStore: ir.tapsell.mediation.AdStore? = null
    @JvmField var appIdExtractor: ir.tapsell.mediation.AppIdExtractor? = null
    @JvmField var adShowController2: ir.tapsell.mediation.AdShowController2? = null
    /**
     * requestRegistry() reuses a store assigned here, or creates and keeps one, so this slot and
     * the new registry point at the same store.
     */
    @JvmField var requestStore: ir.tapsell.mediation.MediationRequestStore? = null
    @JvmField var requestService: ad.request.AdRequestManager? = null
    @JvmField var adNetworkConfigRepository: ir.tapsell.mediation.AdNetworkConfigRepository? = null
    @JvmField var adNetworkManager: ir.tapsell.mediation.AdNetworkManager? = null
    @JvmField var mediatorContext: ir.tapsell.mediation.MediatorContext? = null
    @JvmField var consentManager: ir.tapsell.mediation.ConsentManager? = null
    @JvmField var deviceTimeInfoProvider: ir.tapsell.mediation.DeviceTimeInfoProvider? = null
    /**
     * Reached only through reportQueue(), which depends on deviceTimeInfoProvider() and so needs
     * the Clock component registered.
     */
    private var reportQueue: ir.tapsell.mediation.report.ReportQueue? = null

    @JvmStatic
    @Synchronized
    fun eventQueues(): EventQueues = eventQueues ?: EventQueues().also { eventQueues = it }

    /**
     * If a registry was already assigned it wins, and the store slot is then left as it was.
     */
    @JvmStatic
    @Synchronized
    fun requestRegistry(): RequestRegistry = requestRegistry ?: RequestRegistry(
        requestStore ?: ir.tapsell.mediation.MediationRequestStore().also { requestStore = it }
    ).also { requestRegistry = it }

    @JvmStatic
    @Synchronized
    fun connectivityProvider(): ConnectivityProvider =
        connectivityProvider ?: ConnectivityProvider(holderContext()).also { connectivityProvider = it }

    /** The mediation server client (base URL from config "apiBaseUrl"). */
    @JvmStatic
    @Synchronized
    fun adNetworkConfigRepository(): ir.tapsell.mediation.AdNetworkConfigRepository = adNetworkConfigRepository
        ?: ir.tapsell.mediation.AdNetworkConfigRepository(
            userIdManager(), connectivityProvider(), ir.tapsell.mediation.TelephonyInfoProvider(holderContext()),
            holderContext(), remoteConfig(), moshi()
        ).also { adNetworkConfigRepository = it }

    /**
     * Besides its own slot, it fills packageInfoHelper when that is empty. The
     * adNetworkConfigRepository() call inside it starts the whole userIdManager() chain.
     */
    @JvmStatic
    @Synchronized
    fun consentManager(): ir.tapsell.mediation.ConsentManager = consentManager
        ?: ir.tapsell.mediation.ConsentManager(
            holderContext(), adNetworkConfigRepository(), gdpr.ConsentStorage(storage()),
            packageInfoHelper ?: PackageInfoHelper(holderContext()).also { packageInfoHelper = it }
        ).also { consentManager = it }

    @JvmStatic
    @Synchronized
    fun mediatorContext(): ir.tapsell.mediation.MediatorContext = mediatorContext
        ?: ir.tapsell.mediation.MediatorContext(consentManager(), coreLifecycle(), eventQueues()).also { mediatorContext = it }

    /**
     * A first call can create the userIdManager() chain plus connectivity, the registry and the
     * event queues, all under one lock.
     */
    @JvmStatic
    @Synchronized
    fun adNetworkManager(): ir.tapsell.mediation.AdNetworkManager = adNetworkManager
        ?: ir.tapsell.mediation.AdNetworkManager(
            coreLifecycle(), eventQueues(), adNetworkConfigRepository(), taskScheduler(),
            adNetworkRegistry(), remoteConfig(), storage()
        ).also { adNetworkManager = it }

    @JvmStatic
    @Synchronized
    fun adNetworkRegistry(): AdNetworkRegistry =
        adNetworkRegistry ?: AdNetworkRegistry(eventQueues()).also { adNetworkRegistry = it }

    /**
     * Asks InitializerRegistry for the Clock component. If none is registered, the !! throws
     * NullPointerException and the slot stays null.
     */
    @JvmStatic
    @Synchronized
    fun deviceTimeInfoProvider(): ir.tapsell.mediation.DeviceTimeInfoProvider = deviceTimeInfoProvider
        ?: ir.tapsell.mediation.DeviceTimeInfoProvider(
            app.sdk.InitializerRegistry.getComponent(ir.tapsell.clock.ClockProviderContract::class.java)!!.get(),
            holderContext()
        ).also { deviceTimeInfoProvider = it }

    /** The queue of ad reports, kept in storage under "ad-reports". */
    @JvmStatic
    @Synchronized
    fun reportQueue(): ir.tapsell.mediation.report.ReportQueue = reportQueue
        ?: ir.tapsell.mediation.report.ReportQueue(
            taskScheduler(), null, remoteConfig(), requestRegistry(), deviceTimeInfoProvider(), moshi(), storage()
        ).also { reportQueue = it }

    // Legacy adapter
    @JvmField var interstitialComponent: InterstitialLegacyComponent? = null
    /**
     * This object never fills the legacy adapter slots; they hold whatever the adapter code
     * assigns.
     */
    @JvmField var rewardedComponent: RewardedLegacyComponent? = null
    @JvmField var nativeProvider: NativeAdProvider? = null
    @JvmField var nativeBannerAdapter: NativeBannerAdapter? = null
    @JvmField var nativeVideoAdapter: NativeVideoProvider? = null
    @JvmField var bannerAdState: ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState? = null
}

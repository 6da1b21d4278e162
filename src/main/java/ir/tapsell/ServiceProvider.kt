/*
 * Implements AppComponent as lazily built values stored in fields of AnalyticsTracker, so every
 * ServiceProvider instance hands out the same objects. Each getter checks its field, builds the
 * value on first use from other shared values, stores it, and returns the stored field. It throws
 * UninitializedPropertyAccessException if the field is still null. Most builders need a Context,
 * which is copied once from AnalyticsTracker.contextHolder, so until that holder is set those
 * getters throw. taskScheduler, remoteConfig and tapsell delegate straight to AnalyticsTracker
 * functions.
 */
package ir.tapsell

import android.content.Context
import app.ads.AdvertisingIdRepository
import app.ads.DeviceInfoProvider
import app.ads.PackageInfoHelper
import app.di.AppComponent
import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import ir.tapsell.moshi.MoshiProvider
import database.DatabaseHelper
import ir.tapsell.internal.AnalyticsTracker
import settings.TaskScheduler


class ServiceProvider : AppComponent {
    /**
     * Nothing is stored here; every access asks AnalyticsTracker again.
     */
    override val taskScheduler: TaskScheduler
        get() = AnalyticsTracker.taskScheduler()

    override val remoteConfig: RemoteConfig
        get() = AnalyticsTracker.remoteConfig()

    override val context: Context
        get() {
            // The context is resolved only once, and afterwards the cached
            // AnalyticsTracker.context is returned even if the holder later changes.
            if (AnalyticsTracker.context == null) {
                // The context comes from AnalyticsTracker.contextHolder. If that holder is unset, every getter needing a
                // context throws UninitializedPropertyAccessException.
                val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                // holder.value is cast to Context, so a value of another type throws
                // ClassCastException here.
                AnalyticsTracker.context = holder.value as Context
            }
            return AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val advertisingIdRepository: AdvertisingIdRepository
        get() {
            // Builds the context first, then an AdvertisingIdFetcher if none exists yet, then the
            // repository from both. An already stored fetcher is reused, so its cachedInfo carries
            // over.
            if (AnalyticsTracker.advertisingIdRepository == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                if (AnalyticsTracker.advertisingIdFetcher == null) {
                    if (appContext == null) {
                        val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                        AnalyticsTracker.context = holder.value as Context
                    }
                    val fetcherContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.advertisingIdFetcher = AdvertisingIdFetcher(fetcherContext)
                }
                val fetcher = AnalyticsTracker.advertisingIdFetcher ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                // The repository and the fetcher get the same context, because both read it from
                // AnalyticsTracker.context, which is set once.
                AnalyticsTracker.advertisingIdRepository = AdvertisingIdRepository(appContext, fetcher)
            }
            return AnalyticsTracker.advertisingIdRepository ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * coreLifecycle and sdkComponent share AnalyticsTracker.coreLifecycle, so both expose the same CoreLifecycle whichever getter runs
     * first.
     */
    override val coreLifecycle: CoreLifecycle
        get() {
            if (AnalyticsTracker.coreLifecycle == null) {
                AnalyticsTracker.coreLifecycle = CoreLifecycle()
            }
            return AnalyticsTracker.coreLifecycle ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val packageInfoHelper: PackageInfoHelper
        get() {
            // Builds PackageInfoHelper from the shared context on first access, then keeps it in
            // AnalyticsTracker.
            if (AnalyticsTracker.packageInfoHelper == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.packageInfoHelper = PackageInfoHelper(appContext)
            }
            return AnalyticsTracker.packageInfoHelper ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val sdkComponent: SdkComponent
        get() {
            // The scheduler, api client, remote config and user id manager are fetched only for
            // the first build. Later calls return the stored component without asking
            // AnalyticsTracker again.
            if (AnalyticsTracker.sdkComponent == null) {
                val scheduler = AnalyticsTracker.taskScheduler()
                val dependency = AnalyticsTracker.apiClient()
                val config = AnalyticsTracker.remoteConfig()
                if (AnalyticsTracker.coreLifecycle == null) {
                    AnalyticsTracker.coreLifecycle = CoreLifecycle()
                }
                val lifecycle = AnalyticsTracker.coreLifecycle ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                val userStorage = AnalyticsTracker.userIdManager()
                AnalyticsTracker.sdkComponent = SdkComponent(scheduler, dependency, config, lifecycle, userStorage)
            }
            return AnalyticsTracker.sdkComponent ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * storage and database share AnalyticsTracker.storage. Whichever runs first creates the one TapsellStorage both
     * use, built with the shared moshiProvider.
     */
    override val storage: TapsellStorage
        get() {
            if (AnalyticsTracker.storage == null) {
                // MoshiProvider is created here if the moshi getter has not run yet, so storage
                // and moshi share one instance in either call order.
                if (AnalyticsTracker.moshiProvider == null) {
                    AnalyticsTracker.moshiProvider = MoshiProvider()
                }
                val moshiProvider = AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                if (AnalyticsTracker.context == null) {
                    val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.storage = TapsellStorage(moshiProvider, appContext)
            }
            return AnalyticsTracker.storage ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val moshi: MoshiProvider
        get() {
            if (AnalyticsTracker.moshiProvider == null) {
                AnalyticsTracker.moshiProvider = MoshiProvider()
            }
            return AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * Returns the one UserIdManager kept in AnalyticsTracker.
     */
    override val tapsell: UserIdManager
        get() {
            return AnalyticsTracker.userIdManager()
        }


    /**
     * The DatabaseHelper wraps the shared TapsellStorage and builds that storage first if storage
     * has not run yet.
     */
    override val database: DatabaseHelper
        get() {
            if (AnalyticsTracker.databaseHelper == null) {
                if (AnalyticsTracker.storage == null) {
                    if (AnalyticsTracker.moshiProvider == null) {
                        AnalyticsTracker.moshiProvider = MoshiProvider()
                    }
                    val moshiProvider = AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    if (AnalyticsTracker.context == null) {
                        val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                        AnalyticsTracker.context = holder.value as Context
                    }
                    val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.storage = TapsellStorage(moshiProvider, appContext)
                }
                val storage = AnalyticsTracker.storage ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                // The helper is given the stored TapsellStorage, and storage is never replaced
                // here, so the helper and the storage getter stay on one instance.
                AnalyticsTracker.databaseHelper = DatabaseHelper(storage)
            }
            return AnalyticsTracker.databaseHelper ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val deviceInfoProvider: DeviceInfoProvider
        get() {
            // Resolving the shared context first means this throws when contextHolder is unset and
            // no context is cached yet.
            if (AnalyticsTracker.deviceInfoProvider == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = AnalyticsTracker.contextHolder ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.deviceInfoProvider = DeviceInfoProvider(appContext)
            }
            return AnalyticsTracker.deviceInfoProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    companion object {
        /**
         * This message is used by every UninitializedPropertyAccessException thrown here, whether
         * the holder is unset or a field is still null.
         */
        private const val UNINITIALIZED = "lateinit property instance has not been initialized"
    }
}

package ir.tapsell

import android.content.Context
import app.ads.AdvertisingIdRepository
import app.ads.DeviceInfoProvider
import app.ads.PackageInfoHelper
import app.di.AppComponent
import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import app.util3.AppUtils
import ads.util.AdHelper
import ir.tapsell.moshi.MoshiProvider
import database.DatabaseHelper
import analytics.AnalyticsTracker
import settings.TaskScheduler
import androidx.core.content.d_2
import androidx.work.impl.z
import okio.p_2

/**
 * Each getter builds its object on first use and stores it in a shared static field. All instances
 * of ServiceProvider therefore hand out the same objects.
 */
class ServiceProvider : AppComponent {
    override val remoteConfig: TaskScheduler
        get() = AppUtils.getService()

    override val network: RemoteConfig
        get() = z.f()

    override val context: Context
        get() {
            if (AnalyticsTracker.context == null) {
                // The context comes from z.e. If that holder is unset, every getter needing a
                // context throws UninitializedPropertyAccessException.
                val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.context = holder.value as Context
            }
            return AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * The repository is built from the context and the shared AdvertisingIdFetcher. The fetcher is
     * created here only if AppUtils holds none yet.
     */
    override val httpClient: AdvertisingIdRepository
        get() {
            if (AnalyticsTracker.advertisingIdRepository == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                if (AppUtils.advertisingIdFetcher == null) {
                    if (appContext == null) {
                        val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                        AnalyticsTracker.context = holder.value as Context
                    }
                    val fetcherContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AppUtils.advertisingIdFetcher = AdvertisingIdFetcher(fetcherContext)
                }
                val fetcher = AppUtils.advertisingIdFetcher ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.advertisingIdRepository = AdvertisingIdRepository(appContext, fetcher)
            }
            return AnalyticsTracker.advertisingIdRepository ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * repository and ads share d_2.j, so both expose the same CoreLifecycle whichever getter runs
     * first.
     */
    override val repository: CoreLifecycle
        get() {
            if (d_2.j == null) {
                d_2.j = CoreLifecycle()
            }
            return d_2.j ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val preferences: PackageInfoHelper
        get() {
            if (AnalyticsTracker.packageInfoHelper == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AnalyticsTracker.packageInfoHelper = PackageInfoHelper(appContext)
            }
            return AnalyticsTracker.packageInfoHelper ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * The SdkComponent is built once from the scheduler, dependency, config, shared lifecycle and
     * user storage. Later calls return that same instance.
     */
    override val ads: SdkComponent
        get() {
            if (AnalyticsTracker.sdkComponent == null) {
                val scheduler = AppUtils.getService()
                val dependency = AnalyticsTracker.sdkDependency()
                val config = z.f()
                if (d_2.j == null) {
                    d_2.j = CoreLifecycle()
                }
                val lifecycle = d_2.j ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                val userStorage = p_2.a()
                AnalyticsTracker.sdkComponent = SdkComponent(scheduler, dependency, config, lifecycle, userStorage)
            }
            return AnalyticsTracker.sdkComponent ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * cache and database share d_2.k. Whichever runs first creates the one TapsellStorage both
     * use, built with the shared moshiProvider.
     */
    override val cache: TapsellStorage
        get() {
            if (d_2.k == null) {
                if (AnalyticsTracker.moshiProvider == null) {
                    AnalyticsTracker.moshiProvider = MoshiProvider()
                }
                val moshiProvider = AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                if (AnalyticsTracker.context == null) {
                    val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                d_2.k = TapsellStorage(moshiProvider, appContext)
            }
            return d_2.k ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val moshi: MoshiProvider
        get() {
            if (AnalyticsTracker.moshiProvider == null) {
                AnalyticsTracker.moshiProvider = MoshiProvider()
            }
            return AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    /**
     * Nothing is cached here; each read calls p_2.a() again.
     */
    override val tapsell: UserStorage
        get() {
            return p_2.a()
        }


    /**
     * The DatabaseHelper wraps the shared TapsellStorage and builds that storage first if cache
     * has not run yet.
     */
    override val database: DatabaseHelper
        get() {
            if (AdHelper.databaseHelper == null) {
                if (d_2.k == null) {
                    if (AnalyticsTracker.moshiProvider == null) {
                        AnalyticsTracker.moshiProvider = MoshiProvider()
                    }
                    val moshiProvider = AnalyticsTracker.moshiProvider ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    if (AnalyticsTracker.context == null) {
                        val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                        AnalyticsTracker.context = holder.value as Context
                    }
                    val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    d_2.k = TapsellStorage(moshiProvider, appContext)
                }
                val storage = d_2.k ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                AdHelper.databaseHelper = DatabaseHelper(storage)
            }
            return AdHelper.databaseHelper ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    override val session: DeviceInfoProvider
        get() {
            if (d_2.m == null) {
                if (AnalyticsTracker.context == null) {
                    val holder = z.e ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                    AnalyticsTracker.context = holder.value as Context
                }
                val appContext = AnalyticsTracker.context ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
                d_2.m = DeviceInfoProvider(appContext)
            }
            return d_2.m ?: throw UninitializedPropertyAccessException(UNINITIALIZED)
        }

    companion object {
        /**
         * The same message is used for every missing instance and matches the wording of Kotlin's
         * lateinit error.
         */
        private const val UNINITIALIZED = "lateinit property instance has not been initialized"
    }
}

/*
 * Declares the read-only set of shared services other SDK components get from the core:
 * scheduling, remote config, storage, JSON, database, context, device and advertising-id data.
 * Every member is a val, so consumers can read an instance but not replace it.
 */
package ir.tapsell

import android.content.Context
import app.ads.AdvertisingIdRepository
import app.ads.DeviceInfoProvider
import app.ads.PackageInfoHelper
import app.sdk.CoreLifecycle
import app.sdk.RemoteConfig
import app.sdk.TapsellStorage
import database.DatabaseHelper
import ir.tapsell.moshi.MoshiProvider
import settings.TaskScheduler

/**
 * What the Core component hands to the other SDK components (registered as AppComponent; built
 * by ServiceProvider).
 */
interface CoreComponent {
    val taskScheduler: TaskScheduler
    val remoteConfig: RemoteConfig
    val context: Context
    val advertisingIdRepository: AdvertisingIdRepository
    val coreLifecycle: CoreLifecycle
    val packageInfoHelper: PackageInfoHelper
    val sdkComponent: SdkComponent
    val storage: TapsellStorage
    val moshi: MoshiProvider
    /**
     * Gives the UserIdManager; its userId() returns null until the server has sent an id.
     */
    val tapsell: UserIdManager
    val database: DatabaseHelper
    val deviceInfoProvider: DeviceInfoProvider
}

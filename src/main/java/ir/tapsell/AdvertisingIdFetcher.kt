/*
 * Reads the device advertising id, its limit-ad-tracking flag, and the app set id with its scope,
 * then combines them in cachedInfo. Once a call has completed, later calls do nothing.
 * fetchAdvertisingId binds to a Play Services identifier service and blocks on an app set task, so
 * it must run off the main thread. The advertising part checks that com.android.vending is
 * installed, then binds, reads through AdvertisingIdBinder and unbinds. The app set part calls the
 * AppSet client reflectively, each part falls back to an empty AdvertisingInfo on failure, and the
 * last step merges both results.
 */
package ir.tapsell

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import app.ads.AdvertisingInfo
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.InvocationTargetException
import logging2.Logger2

internal class AdvertisingIdFetcher(val context: Context) {
    /**
     * Stays null until a fetch completes; after that it is never reset here, even if the stored
     * fields are empty because a lookup failed.
     */
    var cachedInfo: AdvertisingInfo? = null

    fun fetchAdvertisingId() {
        val appContext = context
        if (cachedInfo == null) {
            // The check runs only while nothing is cached, so an instance that already holds a
            // result may be called from any thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
            }
            val adInfo = run fetch@{
                try {
                    // API 33 added the PackageInfoFlags overload, and older levels use the
                    // int-flags form. The returned info is discarded, because the call only tests
                    // that the package exists.
                    if (Build.VERSION.SDK_INT >= 33) {
                        appContext.packageManager.getPackageInfo("com.android.vending", PackageManager.PackageInfoFlags.of(0))
                    } else {
                        appContext.packageManager.getPackageInfo("com.android.vending", 0)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Without that package the advertising fields stay empty, but the app set
                    // lookup below still runs.
                    return@fetch AdvertisingInfo()
                }
                val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                intent.setPackage("com.google.android.gms")
                val connection = BinderConnection()
                run bind@{
                    var bound = false
                    try {
                        // If binding is refused, the result is an empty AdvertisingInfo.
                        bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        if (!bound) return@bind AdvertisingInfo()
                        // The binder from the connection is wrapped so that the id and the limit
                        // flag are read through the service interface.
                        val binder = AdvertisingIdBinder(connection.takeBinder())
                        val id = binder.id()
                        val limited = binder.isLimited()
                        return@bind AdvertisingInfo(id, limited)
                    } catch (e: Exception) {
                        // A failure after binding is logged and falls through to the empty result
                        // below, once finally has released the connection.
                        Logger2.logger.logErrorMessage("Utils", "Encountered an error getting advertising id: $e")
                    } finally {
                        // Unbinding a connection whose bind was refused throws, so only a bound
                        // connection is released.
                        if (bound) appContext.unbindService(connection)
                    }
                    AdvertisingInfo()
                }
            }
            // The app set id is read through reflection
            val appSetInfo = run appSet@{
                try {
                    // Each call goes through getMethod and invoke, so exceptions thrown inside the
                    // invoked method arrive wrapped in InvocationTargetException, which is handled
                    // below.
                    val client = AppSet::class.java.getMethod("getClient", Context::class.java).invoke(null, appContext)
                    val infoTask = client.javaClass.getMethod("getAppSetIdInfo").invoke(client)
                    // Tasks.await blocks this thread until the app set task completes.
                    val info = Tasks::class.java.getMethod("await", Task::class.java).invoke(null, infoTask)
                    val idMethod = info.javaClass.getMethod("getId")
                    val scopeMethod = info.javaClass.getMethod("getScope")
                    val appSetId = idMethod.invoke(info) as String
                    val scope = scopeMethod.invoke(info) as Int
                    // Only appSetId and scope of this result reach the final merge; its
                    // advertising fields are ignored there.
                    return@appSet AdvertisingInfo(cachedInfo?.advertisingId, cachedInfo?.isLimitAdTrackingEnabled, appSetId, scope)
                } catch (e: ClassNotFoundException) {
                    Logger2.logger.warn("Utils", "Google Play Services SDK not found for app set id!")
                } catch (e: InvocationTargetException) {
                    Logger2.logger.warn("Utils", "Google Play Services not available for app set id")
                } catch (e: Exception) {
                    Logger2.logger.logErrorMessage("Utils", "Encountered an error getting app set id: $e")
                }
                // Inside this branch cachedInfo is still null, so a failure here yields empty app
                // set fields.
                cachedInfo ?: AdvertisingInfo()
            }

            // Advertising fields come from adInfo and app set fields from appSetInfo, so a failure
            // in one lookup leaves the other's values intact.
            cachedInfo = AdvertisingInfo(adInfo.advertisingId, adInfo.isLimitAdTrackingEnabled, appSetInfo.appSetId, appSetInfo.appSetScope)
        }
    }
}

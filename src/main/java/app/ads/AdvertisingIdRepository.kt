package app.ads

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import ir.tapsell.AdvertisingIdFetcher

/**
 * The device identifiers sent with a user id request: the Android id and the advertising and app
 * set ids the fetcher found.
 */
class AdvertisingIdRepository internal constructor(
    private val context: Context,
    private val fetcher: AdvertisingIdFetcher
) {
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun getAdvertisingInfo(): AdvertisingInfo? = fetcher.cachedInfo
}

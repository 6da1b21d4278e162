/*
 * Banner adapter state, with context as the fallback when no activity is given; each map is keyed
 * by request id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import util.observable.PlainObservable as Signal

import adapter.BannerAdapter
import android.content.Context
import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerAdState(val context: Context) : BannerAdapter() {
    val bannerViews = LinkedHashMap<String, TapsellBannerView>()
    val loadSignals = LinkedHashMap<String, Signal<Boolean>>()
    val readySignals = LinkedHashMap<String, Signal<Boolean>>()
}

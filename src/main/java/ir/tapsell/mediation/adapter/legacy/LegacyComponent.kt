package ir.tapsell.mediation.adapter.legacy

import adapterapi.AdapterComponent
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter

/**
 * The Legacy adapter's component: one adapter per ad type it serves.
 */
internal interface LegacyComponent : AdapterComponent {
    fun interstitial(): InterstitialLegacyComponent
    fun rewarded(): RewardedLegacyComponent
    fun preRoll(): PreRollAdapter
    fun banner(): BannerAdState
    fun nativeAd(): NativeAdProvider
}

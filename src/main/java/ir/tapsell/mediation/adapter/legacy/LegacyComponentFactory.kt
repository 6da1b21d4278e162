/*
 * Builds each legacy component on first request and caches it in an AnalyticsTracker field, so
 * later calls return the same object, even through a new factory. Every getter that needs a
 * context takes it from AnalyticsTracker.coreComponent. That field must be set first, or the !!
 * throws a NullPointerException.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.internal.AnalyticsTracker
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter

internal class LegacyComponentFactory : LegacyComponent {
    override fun interstitial(): InterstitialLegacyComponent {
        return AnalyticsTracker.interstitialComponent ?: InterstitialLegacyComponent(
            AnalyticsTracker.coreComponent!!.context()
        ).also {
            AnalyticsTracker.interstitialComponent = it
        }
    }

    override fun rewarded(): RewardedLegacyComponent {
        return AnalyticsTracker.rewardedComponent ?: RewardedLegacyComponent(
            AnalyticsTracker.coreComponent!!.context()
        ).also {
            AnalyticsTracker.rewardedComponent = it
        }
    }

    override fun preRoll(): PreRollAdapter {
        return AnalyticsTracker.preRollAdapter ?: PreRollAdapter(
            AnalyticsTracker.coreComponent!!.context()
        ).also {
            AnalyticsTracker.preRollAdapter = it
        }
    }

    override fun banner(): BannerAdState {
        return AnalyticsTracker.bannerAdState ?: BannerAdState(AnalyticsTracker.coreComponent!!.context()).also {
            AnalyticsTracker.bannerAdState = it
        }
    }

    /**
     * The provider and its two sub-adapters are cached separately. If only the provider field is
     * empty, a new provider reuses the existing banner and video adapters. The video adapter is
     * built with AnalyticsTracker.appLifecycle().
     */
    override fun nativeAd(): NativeAdProvider {
        return AnalyticsTracker.nativeProvider ?: NativeAdProvider(
            AnalyticsTracker.nativeBannerAdapter ?: NativeBannerAdapter().also {
                AnalyticsTracker.nativeBannerAdapter = it
            },
            AnalyticsTracker.nativeVideoAdapter ?: NativeVideoProvider(AnalyticsTracker.appLifecycle()).also {
                AnalyticsTracker.nativeVideoAdapter = it
            },
            AnalyticsTracker.coreComponent!!.context()
        ).also { AnalyticsTracker.nativeProvider = it }
    }
}

package ir.tapsell.mediation.adapter.legacy

import analytics.AnalyticsTracker
import androidx.core.content.d_2
import androidx.work.impl.z
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.PreRollAdapter
import app.util3.AppUtils

/**
 * Each method creates its object on first call and stores it in a shared field, so later calls
 * return that same instance.
 */
internal class LegacyComponentFactory : LegacyComponent {
    override fun interstitial(): InterstitialLegacyComponent {
        return d_2.a ?: InterstitialLegacyComponent(
            AppUtils.coreComponent.context()
        ).also {
            d_2.a = it
        }
    }

    override fun rewarded(): RewardedLegacyComponent {
        return AnalyticsTracker.rewardedComponent ?: RewardedLegacyComponent(
            AppUtils.coreComponent.context()
        ).also {
            AnalyticsTracker.rewardedComponent = it
        }
    }

    override fun preRoll(): PreRollAdapter {
        return z.g ?: PreRollAdapter(
            AppUtils.coreComponent.context()
        ).also {
            z.g = it
        }
    }

    override fun banner(): BannerAdState {
        return AppUtils.bannerAdapter ?: BannerAdState(AppUtils.coreComponent.context()).also {
            AppUtils.bannerAdapter = it
        }
    }

    override fun nativeAd(): NativeAdProvider {
        // When a provider is already cached, neither sub-adapter is looked up or created here.
        return AnalyticsTracker.nativeProvider ?: NativeAdProvider(
            AnalyticsTracker.nativeBannerAdapter ?: NativeBannerAdapter().also {
                AnalyticsTracker.nativeBannerAdapter = it
            },
            d_2.b ?: NativeVideoAdapter(d_2.u()).also {
                d_2.b = it
            },
            AppUtils.coreComponent.context()
        ).also { AnalyticsTracker.nativeProvider = it }
    }
}

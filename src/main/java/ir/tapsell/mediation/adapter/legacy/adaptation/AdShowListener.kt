/*
 * Turns legacy SDK show callbacks into DismissListener events, and every callback posts its work
 * to cpuThread. When dismissal is reported depends on the type in FullScreenAdState: interstitials
 * report it when the ad closes, while rewarded ads report it from onRewarded, followed by the
 * reward when one is granted.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import adapter.AdListener.DismissListener
import adapter.AdListener.RewardListener
import ir.tapsell.internal.cpuThread
import ir.tapsell.sdk.TapsellAdShowListener
import types.AdType

internal class AdShowListener(
    private val listener: DismissListener,
    private val state: FullScreenAdState
) : TapsellAdShowListener() {
    override fun onOpened() {
        cpuThread {
            listener.onAdOpened()
        }
    }

    override fun onClosed() {
        cpuThread {
            // Rewarded ads report nothing here because onRewarded reports their dismissal, and any
            // other type reports nothing on close.
            when (state.type) {
                AdType.INTERSTITIAL -> listener.onAdDismissed()
                AdType.REWARDED -> Unit
                else -> Unit
            }.let {}
        }
    }

    override fun onAdClicked() {
        cpuThread {
            listener.onAdClicked()
        }
    }

    override fun onRewarded(rewarded: Boolean) {
        cpuThread {
            // Dismissal is reported first, for rewarded ads only. A reward follows only for rewarded ads
            // with a true flag and a RewardListener.
            if (state.type == AdType.REWARDED) listener.onAdDismissed()
            if (state.type == AdType.REWARDED && rewarded) {
                when (listener) {
                    is RewardListener -> listener.onAdRewarded()
                    else -> {}
                }
            }
        }
    }

    /**
     * The SDK message is dropped, and only the failure itself is passed on.
     */
    override fun onError(message: String) {
        cpuThread {
            listener.onAdFailed()
        }
    }
}

package ir.tapsell.mediation.adapter.legacy.adaptation

import adapter.AdListener.DismissListener
import adapter.AdListener.RewardListener
import androidx.core.content.d_2
import ir.tapsell.sdk.TapsellAdShowListener
import model.AdType

internal class AdShowListener(
    private val listener: DismissListener,
    private val state: FullScreenAdState
) : TapsellAdShowListener() {
    override fun onOpened() {
        d_2.p {
            listener.onAdOpened()
        }
    }

    override fun onClosed() {
        d_2.p {
            // Only interstitials report dismissal on close; for rewarded ads onRewarded reports it
            // instead.
            when (state.type) {
                AdType.INTERSTITIAL -> listener.onAdDismissed()
                AdType.REWARDED -> Unit
                else -> Unit
            }.let {}
        }
    }

    override fun onAdClicked() {
        d_2.p {
            listener.onAdClicked()
        }
    }

    override fun onRewarded(rewarded: Boolean) {
        d_2.p {
            // Dismissal is reported first for every type. A reward follows only for rewarded ads
            // with a true flag and a RewardListener.
            listener.onAdDismissed()
            if (state.type == AdType.REWARDED && rewarded) {
                when (listener) {
                    is RewardListener -> listener.onAdRewarded()
                    else -> {}
                }
            }
        }
    }

    override fun onError(message: String) {
        d_2.p {
            listener.onAdFailed()
        }
    }
}

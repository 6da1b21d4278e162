/*
 * Forwards native video clicks to listener, which must also be a ReportedAd or the cast throws.
 * The finish callback does nothing.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import adapter.AdListener
import adapter.ReportedAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener

internal class NativeVideoShowListener(
    private val listener: AdListener.PlainListener
) : TapsellNativeVideoAdShowListener {

    override fun onAdClicked() = (listener as ReportedAd).onAdClicked()

    override fun onAdFinished(adId: String) = Unit
}

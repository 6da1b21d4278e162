/*
 * Forwards banner clicks to listener, which must also be a ReportedAd or the cast throws. Show
 * failures are ignored.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import adapter.AdListener
import adapter.ReportedAd
import ir.tapsell.sdk.nativeads.NativeAdShowListener

internal class NativeBannerShowListener(
    private val listener: AdListener.PlainListener
) : NativeAdShowListener {

    override fun onAdClicked() = (listener as ReportedAd).onAdClicked()

    override fun onShowFailure(exception: Exception) = Unit
}

/*
 * When invoked, passes the stored fill's requestId to the listener's onAdLoaded.
 */
package ad.request

import ir.tapsell.mediation.ad.AdFillInfo

class AdFillInfoCallback(val listener: BannerAdListener, val adFillInfo: AdFillInfo) : () -> Unit {
    override operator fun invoke() {
        listener.onAdLoaded(adFillInfo.requestId)
    }
}

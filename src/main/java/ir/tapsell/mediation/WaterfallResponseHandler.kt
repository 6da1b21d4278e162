/*
 * Turns a waterfall server response into a Waterfall and passes it to the fetch handler.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

class WaterfallResponseHandler(
    private val callback: WaterfallFetchHandler,
    private val zoneId: String,
    private val adConverter: AdNetworkConfigRepository,
) : (WaterfallResponse) -> Unit {
    override fun invoke(response: WaterfallResponse) {
        // The extension that turns response entries into ad network configs comes from
        // adConverter, so it can only be called inside this with block.
        val adNetworkConfigs = with(adConverter) { response.waterfall.toAdNetworkConfigs() }
        // The zone id comes from the constructor, not from the response, so the waterfall is
        // always tagged with the zone that was requested.
        val waterfall = Waterfall(response.waterfallId, zoneId, response.adType, adNetworkConfigs)
        callback.invoke(waterfall)
    }
}

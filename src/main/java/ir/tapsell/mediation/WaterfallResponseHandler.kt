package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

class WaterfallResponseHandler(
    private val callback: WaterfallUpdateSuccessHandler,
    private val zoneId: String,
    private val adConverter: AdNetworkConfigConverter,
) : (WaterfallResponse) -> Unit {
    /**
     * The zone id comes from this handler, not the response; the converted network configs keep
     * their order.
     */
    override fun invoke(response: WaterfallResponse) {
        val adNetworkConfigs = adConverter.toAdNetworkConfigs(response.waterfall)
        val waterfall = Waterfall(adNetworkConfigs, response.adType, response.waterfallId, zoneId)
        callback.invoke(waterfall)
    }
}

package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

class WaterfallMapper(
    private val onResult: WaterfallCallback,
    private val configMapper: AdNetworkConfigRepository
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Unchecked cast: a non-map value throws, but entry types are only checked when used
        // below.
        val result = value as Map<String, WaterfallResponse>
        val waterfalls = result.mapValues {
            // Keys are kept, and each waterfall also stores its own key.
            Waterfall(
                configMapper.toAdNetworkConfigs(it.value.waterfall),
                it.value.adType,
                it.value.waterfallId,
                waterfallKey = it.key
            )
        }
        onResult.invoke(waterfalls)
    }
}

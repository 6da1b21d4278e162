/*
 * Converts fetched default waterfall responses, keyed by string, into Waterfall objects keyed the
 * same way. Each key is also passed into its Waterfall, and the resulting map goes to onResult.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(
    private val onResult: DefaultWaterfallCaptureCallback,
    private val configMapper: AdNetworkConfigRepository
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val result = value as Map<String, WaterfallResponse>
        val waterfalls = result.mapValues {
            Waterfall(
                it.value.waterfallId,
                it.key,
                it.value.adType,
                with(configMapper) { it.value.waterfall.toAdNetworkConfigs() }
            )
        }
        onResult.invoke(waterfalls)
    }
}

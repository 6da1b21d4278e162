/*
 * Fills the registry keyed by this network's name with five components: rewarded, interstitial,
 * banner, native and pre-roll. Each comes from a component getter.
 */
package ir.tapsell.mediation.adapter.legacy

import adapter.AdapterRegistry
import types.AdType

internal class LegacyInitializer : AbstractLegacyInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry(adNetwork).apply {
            registerAdapter(AdType.REWARDED, component.rewarded())
            registerAdapter(AdType.INTERSTITIAL, component.interstitial())
            registerAdapter(
                AdType.BANNER,
                component.banner()
            )
            registerAdapter(AdType.NATIVE, component.nativeAd())
            registerAdapter(AdType.PRE_ROLL, component.preRoll())
        }
    }
}

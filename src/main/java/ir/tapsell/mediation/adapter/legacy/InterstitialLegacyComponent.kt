/*
 * Interstitial adapter that keeps its context and a FullScreenAdState tagged AdType.INTERSTITIAL.
 */
package ir.tapsell.mediation.adapter.legacy

import adapter.InterstitialAdapterBase
import types.AdType
import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdState

internal class InterstitialLegacyComponent(val context: Context) : InterstitialAdapterBase() {
    val interstitialAdapter = FullScreenAdState(AdType.INTERSTITIAL)
}

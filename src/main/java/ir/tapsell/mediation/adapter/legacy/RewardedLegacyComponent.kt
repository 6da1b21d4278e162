/*
 * Rewarded adapter that keeps its context and a FullScreenAdState tagged AdType.REWARDED.
 */
package ir.tapsell.mediation.adapter.legacy

import adapter.RewardedAdapterBase
import types.AdType
import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdState

internal class RewardedLegacyComponent(val context: Context) : RewardedAdapterBase() {
    val rewardedAdapter = FullScreenAdState(AdType.REWARDED)
}

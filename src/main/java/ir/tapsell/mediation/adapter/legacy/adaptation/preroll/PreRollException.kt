/*
 * Groups the pre-roll failures that PreRollAdapter raises. The two TapsellException types cover a
 * layout that is not a media3 PlayerView and a PlayerView with no player. AdNotFound marks an id
 * with no stored VAST tag.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import types.AdType
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.adnetwork.AdNetwork.Name as AdNetworkName
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal object PreRollException {
    class PlayerViewCastError(id: String):
        TapsellException("${AdNetworkName.Legacy} ${AdType.PRE_ROLL} ad was request, but" +
                " playerView should be instance of androidx.media3.ui.PlayerView. provided id: $id")
    class UndefinedPlayerRequestError(id: String):
        TapsellException("${AdNetworkName.Legacy} ${AdType.PRE_ROLL} ad was request, but" +
                " androidx.media3.ui.PlayerView.player is null. provided id: $id")
    class AdNotFound(id: String): AdNotFoundException(AdNetworkName.Legacy, AdType.PRE_ROLL, id)
}

/*
 * Builds a Media3 media source factory that inserts ads locally into the given player view.
 */
package ir.tapsell.mediation.adapter.legacy

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.ui.PlayerView
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

fun createMediaSourceFactory(adsLoader: ImaAdsLoader, playerView: PlayerView): DefaultMediaSourceFactory {
    return DefaultMediaSourceFactory(playerView.context)
        .setLocalAdInsertionComponents(
            AdsLoader.Provider { adsLoader as? AdsLoader },
            playerView
        )
}

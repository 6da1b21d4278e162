/*
 * Requests several native video ads in one call, one per entry in adIds, with the same muted,
 * non-fullscreen player setup and view ids as the single load. Results reach the callback through
 * a listener tied to the provider and placement.
 */
package ir.tapsell.mediation.adapter.legacy

import com.talnenix.latestnews.R

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoRequestsListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader
import ad.request.LoadCallback

class NativeVideoMultiLoadLambda(
    val provider: NativeVideoProvider,
    val adIds: List<String>,
    val options: AdOptions.Native,
    val context: Context,
    val placementId: String,
    callback: LoadCallback,
) : () -> Unit {
    val callback: LoadCallback = callback

    override fun invoke() {
        // The ids join the provider's active set before the request is made; the count passed
        // below comes from the same list, so an empty list asks for zero ads.
        provider.activeIds.addAll(adIds)
        TapsellNativeVideoAdLoader.Builder()
            .setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true).setMuteVideo(true)
            .setFullscreenBtnEnabled(false)
            .setAutoStartVideoOnScreenEnabled(options.autoPlay)
            .setCTAButtonId(NativeViewIds.ctaButtonId)
            .setDescriptionId(NativeViewIds.descriptionId)
            .setLogoId(NativeViewIds.logoId)
            .setSponsoredId(NativeViewIds.sponsoredId)
            .setTitleId(NativeViewIds.titleId)
            .setVideoId(NativeViewIds.videoId)
            .loadMultipleAds(
                context, placementId, adIds.size,
                NativeVideoRequestsListener(
                    provider,
                    placementId,
                    callback
                )
            )
    }
}

package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProviderRequestNewAdsCallback
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader
import request.AdRequest
import ad.request.LoadCallback

class NativeVideoMultiLoadLambda(
    val provider: NativeVideoAdapter,
    val adIds: List<String>,
    val options: AdOptions.Native,
    val context: Context,
    val placementId: String,
    callback: AdRequest.Callback,
) : () -> Unit {
    val callback: LoadCallback = callback

    override fun invoke() {
        // The ids are marked active before loading starts. Kind 0 of LegacyActionLambda removes
        // them one at a time.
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
                NativeVideoProviderRequestNewAdsCallback(
                    provider,
                    placementId,
                    callback
                )
            )
    }
}

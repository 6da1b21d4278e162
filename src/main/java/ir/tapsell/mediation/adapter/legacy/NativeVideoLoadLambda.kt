package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProviderRequestNewAdCallback
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader
import request.AdRequest
import ad.request.LoadCallback

/**
 * Loads one native video ad. It starts muted, shows the mute button, has no fullscreen button, and
 * autoplays only if the options ask for it.
 */
class NativeVideoLoadLambda(
    val provider: NativeVideoAdapter,
    val options: AdOptions.Native,
    val context: Context,
    val adUnitId: String,
    callback: AdRequest.Callback,
    val adId: String,
) : () -> Unit {
    /**
     * This compiles without a cast, so AdRequest.Callback must be a subtype of LoadCallback.
     */
    val callback: LoadCallback = callback

    override fun invoke() {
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
            .loadAd(
                context, adUnitId,
                NativeVideoProviderRequestNewAdCallback(
                    callback,
                    adId,
                    provider,
                    adUnitId
                )
            )
    }
}

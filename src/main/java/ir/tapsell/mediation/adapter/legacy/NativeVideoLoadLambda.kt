/*
 * Requests a single native video ad when invoked, building the loader from the shared layout
 * template and view ids so the returned ad binds to those views. Video starts muted with a mute
 * button, fullscreen is disabled and autoplay comes from the options; the result goes to a
 * listener built from the callback, ad id, provider and ad unit id.
 */
package ir.tapsell.mediation.adapter.legacy

import com.talnenix.latestnews.R

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoRequestAdListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader
import ad.request.LoadCallback

class NativeVideoLoadLambda(
    val provider: NativeVideoProvider,
    val options: AdOptions.Native,
    val context: Context,
    val adUnitId: String,
    callback: LoadCallback,
    val adId: String,
) : () -> Unit {
    /**
     * The callback is held as a field so it is still available when invoke runs later.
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
                NativeVideoRequestAdListener(
                    callback,
                    adId,
                    provider,
                    adUnitId
                )
            )
    }
}

/*
 * Shows a Tapsell native banner for a stored ad, then moves its banner image into a list item.
 * showDummyAd builds a TapsellNativeBannerManager over layoutParent with the native_layout
 * template and the view ids from NativeViewIds, inflates it, binds the ad from adInfo, and then
 * runs bindViewsAction. attachAdView later pulls the banner ImageView out of that dummy container
 * and adds it to the holder's media container. It therefore needs showDummyAd to have run on the
 * same container first.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import adapter.AdListener
import app.ads.dispatch.ListClickListener
import ir.tapsell.mediation.adapter.legacy.NativeViewIds
import com.talnenix.latestnews.R
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import nativead.NativeAdHolder

internal class NativeBannerAdapter : NativeAdAdapter<String>() {

    override fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdAdapter.NativeAdInfo<String>,
        layoutParent: FrameLayout,
        listener: AdListener.PlainListener,
        bindViewsAction: () -> Unit
    ) {
        // Clicks reach listener through NativeBannerShowListener, which ignores show failures.
        TapsellNativeBannerManager.Builder()
            .setParentView(layoutParent)
            .withShowListener(NativeBannerShowListener(listener))
            .setContentViewTemplate(R.layout.native_layout)
            .setBannerId(NativeViewIds.bannerId)
            .setLogoId(NativeViewIds.logoId)
            .setTitleId(NativeViewIds.titleId)
            .setDescriptionId(NativeViewIds.descriptionId)
            .setCTAButtonId(NativeViewIds.ctaButtonId)
            .setSponsoredId(NativeViewIds.sponsoredId)
            .inflateTemplate(activity)
            .also {
                TapsellNativeBannerManager.bindAd(
                    activity,
                    it,
                    adInfo.info,
                    adInfo.zoneId
                )
            }.also {
                // Runs only after bindAd returns, so the caller's views are bound against an
                // already bound template.
                bindViewsAction()
            }
    }

    override fun attachAdView(dummyContainer: FrameLayout, holder: NativeAdHolder) {
        // Nothing happens when the holder has no media container.
        holder.getMediaContainer()?.apply {
            val bannerView = dummyContainer.findViewById<ImageView>(NativeViewIds.bannerId) ?: run {
                setVisibility(View.INVISIBLE)
                return
            }
            // Hide the container when the banner view can't be detached.
            detachFromParent(bannerView) ?: run {
                setVisibility(View.INVISIBLE)
                return
            }
            addView(bannerView)
            // The whole media container becomes clickable, and the moved banner view is handed to
            // ListClickListener.
            setOnClickListener(ListClickListener(bannerView, 12))
        }
    }
}

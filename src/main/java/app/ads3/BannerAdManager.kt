/*
 * Requests native ads through MediationEntry and shows each loaded ad in a container view, keeping
 * one activity, one container and three layout flags in shared singleton state. loadBanner or
 * loadNewsBanner first stores that state and requests a placement id at most once. When a request
 * succeeds, the listener inflates a layout chosen by the flags, swaps it into the stored container
 * and binds the ad assets through bindAd. clear destroys every bound ad, forgets requested ids and
 * drops the activity and container references.
 */
package app.ads3

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import ir.tapsell.mediation.MediationEntry
import ad.request.BannerAdListener
import analytics.AnalyticsTracker
import com.talnenix.akharinkhabar.R.id.adivery_advertiser
import com.talnenix.akharinkhabar.R.id.adivery_call_to_action
import com.talnenix.akharinkhabar.R.id.adivery_headline
import com.talnenix.akharinkhabar.R.id.adivery_icon
import com.talnenix.latestnews.R
import com.talnenix.latestnews.db.TblNews
import com.talnenix.latestnews.home.TileItem
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import nativead.NativeAdHolder

@SuppressLint("StaticFieldLeak")
object BannerAdManager {

    /**
     * Overwritten by each load call and read only when an ad arrives, so a loaded ad goes into
     * whatever container the most recent call set, not necessarily the one whose call requested
     * it.
     */
    private var activity: Activity? = null
    private var container: ViewGroup? = null
    private var isVideo = false
    private var isTile = false
    private var isAkas = false

    /**
     * Ids bound to a view, destroyed by clear; requestedIds stops a placement id from being
     * requested twice until clear empties it.
     */
    private val loadedIds = ArrayList<String>()
    private val requestedIds = ArrayList<String>()

    fun getActivity(): Activity? {
        return activity
    }

    fun getContainer(): ViewGroup? {
        return container
    }

    fun isVideo(): Boolean {
        return isVideo
    }

    fun isTile(): Boolean {
        return isTile
    }

    fun isAkas(): Boolean {
        return isAkas
    }

    private val adListener: BannerAdListener = object : BannerAdListener() {
        override fun onAdLoaded(adId: String) {
            val activity = getActivity()
            val container = getContainer()
            // Both are null after clear, so an ad that arrives later is neither shown nor logged.
            if (activity == null || container == null)
                return
            val inflater: LayoutInflater = activity.layoutInflater
            // Flags are checked in this order, so when loadBanner sets both isVideo and isTile the
            // video layout wins.
            val nativeAdView: NativeAdViewContainer = if (isVideo()) {
                inflater.inflate(R.layout.tapsell_item_video_layout, null) as NativeAdViewContainer
            } else if (isTile()) {
                inflater.inflate(R.layout.layout_tile_tapsell_item, null) as NativeAdViewContainer
            } else if (isAkas()) {
                inflater.inflate(R.layout.layout_akas_tapsell_item, null) as NativeAdViewContainer
            } else {
                inflater.inflate(R.layout.tapsell_custom_layout, null) as NativeAdViewContainer
            }
            // Removing old children first keeps exactly one ad view in the container.
            container.removeAllViews()
            container.addView(nativeAdView)

            // bind ad view
            bindAd(adId, nativeAdView, activity)

            // event
            logEvent("BannerList")
        }

        override fun onAdFailed() {
            logEvent("BannerList_Fail")
        }
    }

    /**
     * Every layout must contain the headline, icon and advertiser views or the casts throw. The
     * three flagged layouts also need tapsell_nativead_banner for media and adivery_call_to_action
     * for the button, while the default layout uses btn. The id is recorded in loadedIds after
     * showing so clear can destroy it.
     */
    fun bindAd(adId: String, nativeAdView: NativeAdViewContainer, activity: Activity) {
        // create builder with given container view
        val builder: NativeAdHolder.Builder
        var buttonView: View
        if (isVideo || isTile || isAkas) {
            builder = NativeAdHolder.Builder(nativeAdView)
            builder.setMediaContainer(nativeAdView.findViewById<View>(R.id.tapsell_nativead_banner) as FrameLayout)
            builder.setTitleView(nativeAdView.findViewById<View>(adivery_headline) as TextView)
            buttonView = nativeAdView.findViewById<View>(adivery_call_to_action) as Button
        } else {
            builder = NativeAdHolder.Builder(nativeAdView)
            builder.setTitleView(nativeAdView.findViewById<View>(adivery_headline) as TextView)
            buttonView = nativeAdView.findViewById<View>(R.id.btn) as Button
        }

        // set other ad assets
        builder.setButton(buttonView as Button)
        builder.setIconView(nativeAdView.findViewById<View>(adivery_icon) as ImageView)
        builder.setBodyView(nativeAdView.findViewById<View>(adivery_advertiser) as TextView)

        // bind the ad to the view
        MediationEntry.showNativeAd(adId, NativeAdHolder(builder), activity)

        // register ad id
        loadedIds.add(adId)
    }

    @JvmStatic
    fun loadNewsBanner(activity: Activity, container: FrameLayout, mNews: TileItem) {
        // Always selects the akas layout; if adId was already requested, only the stored activity
        // and container change and no new request is made.
        this.isAkas = true
        this.isVideo = false
        this.isTile = false
        this.activity = activity
        this.container = container
        val adId = mNews.adPlacementId
        if (!requestedIds.contains(adId)) {
            requestedIds.add(adId)
            MediationEntry.requestNativeAd(adId, activity, adListener)
        }
    }

    fun loadBanner(
        activity: Activity,
        container: CardView,
        mNews: TblNews,
        isVideo: Boolean,
        isTile: Boolean
    ) {
        this.isAkas = false
        this.isVideo = isVideo
        this.isTile = isTile
        this.activity = activity
        this.container = container
        val adId = mNews.adPlacementId
        if (!requestedIds.contains(adId)) {
            requestedIds.add(adId)
            MediationEntry.requestNativeAd(adId, activity, adListener)
        }
    }

    /**
     * Tracks under the NewsList category with a fixed prefix before action; activity is null once
     * clear has run.
     */
    fun logEvent(action: String) {
        AnalyticsTracker.trackEvent(
            "NewsList",
            "لیست خبر-$action",
            activity
        )
    }

    /**
     * Emptying requestedIds lets every placement id be requested again on the next load call.
     */
    @JvmStatic
    fun clear() {
        // release loaded ads
        for (id in loadedIds) {
            MediationEntry.destroyNativeAd(id)
        }
        loadedIds.clear()
        requestedIds.clear()

        // release strong references
        activity = null
        container = null
    }
}

package holders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.latestnews.R
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter

/**
 * Grid ("tile") row of ads.AdsAdapter: image, title and button of one Adivery ad. A click on the
 * row or the button records the ad's click.
 */
class AdClickConstantsA(view: View) : GeneralNewsAdapter.NativeAdViewHolder<AdiveryNativeAd>(view) {
    private val image: ImageView? = view.findViewById(R.id.ad_image)
    private val title: TextView? = view.findViewById(R.id.ad_title)
    private val button: Button? = view.findViewById(R.id.ad_button)

    fun bind(ad: AdiveryNativeAd) {
        image?.setImageDrawable(ad.image)
        title?.text = ad.headline
        button?.text = ad.callToAction
        val click = View.OnClickListener { ad.recordClick() }
        button?.setOnClickListener(click)
        itemView.setOnClickListener(click)
    }
}

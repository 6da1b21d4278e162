package holders

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.latestnews.R
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter

/**
 * Vertical row of ads.AdsAdapter: icon, title, body and button of one Adivery ad. A click on the
 * row or the button records the ad's click.
 */
class AdClickConstantsC(view: View) : GeneralNewsAdapter.NativeAdViewHolder<AdiveryNativeAd>(view) {
    private val icon: ImageView? = view.findViewById(R.id.ad_icon)
    private val title: TextView? = view.findViewById(R.id.ad_title)
    private val body: TextView? = view.findViewById(R.id.ad_body)
    private val button: Button? = view.findViewById(R.id.ad_button)

    fun bind(ad: AdiveryNativeAd) {
        icon?.setImageDrawable(ad.icon)
        title?.text = ad.headline
        body?.text = ad.description
        button?.text = ad.callToAction
        val click = View.OnClickListener { ad.recordClick() }
        button?.setOnClickListener(click)
        itemView.setOnClickListener(click)
    }
}

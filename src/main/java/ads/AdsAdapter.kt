/*
 * RecyclerView adapter that shows a list of native ads in one of three layouts, chosen by a type
 * string. setType stores the string. getItemViewType maps it to a view-type constant,
 * onCreateViewHolder maps that constant to a layout and holder class, and onBindViewHolder casts
 * the holder back using the same string. setItems replaces the ads and refreshes the list. setType
 * does not notify, so the type must be set before items are shown for the first layout pass to use
 * it.
 */
package ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.adivery.sdk.NativeAd
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.latestnews.R
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter
import holders.AdClickConstantsA
import holders.AdClickConstantsB
import holders.AdClickConstantsC

/**
 * getItemViewType's values: "list" is vertical, "tile" is grid, anything else single.
 */
private const val ITEM_TYPE_SINGLE = 1
private const val ITEM_TYPE_VERTICAL = 2
private const val ITEM_TYPE_GRID = 3


class AdsAdapter : RecyclerView.Adapter<GeneralNewsAdapter.NativeAdViewHolder<AdiveryNativeAd>>() {

    /**
     * Read by both getItemViewType and onBindViewHolder. Only the exact strings "list", "tile" and
     * "single" select a branch. For any other value, including the initial one, a single-layout
     * holder is created but onBindViewHolder binds nothing.
     */
    private var adsType = ""
    /**
     * Every element is cast to AdiveryNativeAd when bound, so any other NativeAd implementation
     * throws ClassCastException.
     */
    private val ads = ArrayList<NativeAd>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralNewsAdapter.NativeAdViewHolder<AdiveryNativeAd> {
        // viewType always comes from getItemViewType, and the else branch builds the same single
        // layout and holder as ITEM_TYPE_SINGLE.
        return when (viewType) {
            ITEM_TYPE_VERTICAL -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_news_detail_ads_vertical,
                        parent,
                        false
                    )
                AdClickConstantsC(view)
            }
            ITEM_TYPE_GRID -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_news_detail_ads_grid,
                        parent,
                        false
                    )
                AdClickConstantsA(view)
            }
            ITEM_TYPE_SINGLE -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_news_detail_ads_single,
                        parent,
                        false
                    )
                AdClickConstantsB(view)
            }
            else -> {
                val view = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_news_detail_ads_single,
                        parent,
                        false
                    )
                AdClickConstantsB(view)
            }
        }
    }

    override fun onBindViewHolder(
        holder: GeneralNewsAdapter.NativeAdViewHolder<AdiveryNativeAd>,
        position: Int
    ) {
        // Each cast relies on getItemViewType having returned the matching holder type for the
        // same adsType value.
        when (adsType) {
            "list" -> {
                (holder as AdClickConstantsC).bind(ads[position] as AdiveryNativeAd)
                try {
                    // Hides the divider only on the last row; with 3 ads, only position 2 loses
                    // it. If the view is missing, the null assertion throws, and the catch below
                    // prints it.
                    if (ads.size - 1 == position) {
                        holder.itemView.findViewById<View>(R.id.viewDivider)!!.visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "tile" -> (holder as AdClickConstantsA).bind(ads[position] as AdiveryNativeAd)
            "single" -> (holder as AdClickConstantsB).bind(ads[position] as AdiveryNativeAd)
        }
    }

    override fun getItemCount(): Int {
        return ads.size
    }

    /**
     * Every position gets the same view type, because it depends only on adsType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adsType) {
            "list" -> {
                ITEM_TYPE_VERTICAL
            }
            "tile" -> {
                ITEM_TYPE_GRID
            }
            "single" -> {
                ITEM_TYPE_SINGLE
            }
            else -> {
                ITEM_TYPE_SINGLE
            }
        }
    }

    /**
     * The caller's elements are copied into the internal list, so later changes to the passed list
     * are not seen until setItems runs again.
     */
    fun setItems(ads: List<NativeAd>) {
        this.ads.apply {
            clear()
            addAll(ads)
            notifyDataSetChanged()
        }
    }

    /**
     * Triggers no refresh; rows already bound keep their old layout until the next data change.
     */
    fun setType(adsType: String) {
        this.adsType = adsType
    }

    interface AdsListener
    fun setAdsListener(listener: AdsListener) {

    }

}

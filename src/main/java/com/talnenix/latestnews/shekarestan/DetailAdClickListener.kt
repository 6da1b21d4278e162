/*
 * Dispatches clicks on the detail screen by an action code. 0 opens the profile, 1 toggles the
 * like, and any other value hides the sticky native ad container.
 */
package com.talnenix.latestnews.shekarestan

import android.view.View
import com.talnenix.latestnews.R
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class DetailAdClickListener(private val activity: ShekarestanDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> ShekarestanDetailActivity.openProfile(activity)
            1 -> ShekarestanDetailActivity.toggleLike(activity)
            else -> (activity.findCachedView(R.id.tapsell_native_ad_sticky) as NativeAdViewContainer).visibility = 8
        }
    }
}

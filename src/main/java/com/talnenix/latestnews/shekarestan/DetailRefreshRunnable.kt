/*
 * Runs a loading step on the detail screen, chosen by the action code given at construction.
 */
package com.talnenix.latestnews.shekarestan

import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talnenix.latestnews.R
import com.pnikosis.materialishprogress.ProgressWheel

/** Action 0 starts loading; any other action shows the content and hides the progress and error views. */
internal class DetailRefreshRunnable(private val activity: ShekarestanDetailActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Any non-zero action swaps the views to the content state: the progress wheel and
            // error panel become `GONE`, and the swipe-refresh container becomes `VISIBLE`.
            0 -> ShekarestanDetailActivity.onLoadingStart(activity)
            else -> {
                (activity.findCachedView(R.id.act_newsdetail_progress) as ProgressWheel).visibility = 8
                (activity.findCachedView(R.id.swiperefresh) as SwipeRefreshLayout).visibility = 0
                (activity.findCachedView(R.id.act_newsdetail_ll_error) as LinearLayout).visibility = 8
            }
        }
    }
}

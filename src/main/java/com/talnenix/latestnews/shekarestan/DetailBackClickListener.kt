/*
 * Dispatches clicks by an action code. 0 runs the normal back handling, and any other value
 * refreshes the comments.
 */
package com.talnenix.latestnews.shekarestan

import android.view.View

internal class DetailBackClickListener(private val activity: ShekarestanDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.onBackPressed()
            else -> ShekarestanDetailActivity.onCommentsRefresh(activity)
        }
    }
}

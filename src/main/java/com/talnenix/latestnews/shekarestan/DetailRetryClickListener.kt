/*
 * Dispatches clicks by an action code. 0 recreates the activity, and any other value opens the
 * comment input.
 */
package com.talnenix.latestnews.shekarestan

import android.view.View

internal class DetailRetryClickListener(private val activity: ShekarestanDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.recreate()
            else -> ShekarestanDetailActivity.openCommentInput(activity)
        }
    }
}

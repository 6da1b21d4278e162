/*
 * Dispatches clicks by an action code. 0 recreates the activity, 1 starts voice input, and any
 * other value toggles the bookmark.
 */
package com.talnenix.latestnews.shekarestan

import android.view.View

internal class DetailOptionClickListener(private val activity: ShekarestanDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.recreate()
            1 -> ShekarestanDetailActivity.startVoiceInput(activity)
            else -> ShekarestanDetailActivity.toggleBookmark(activity)
        }
    }
}

package com.talnenix.latestnews.conversation

import android.view.View

/**
 * The action code is fixed when the listener is built, so each toolbar button gets its own
 * instance.
 */
class ToolbarClickListener(
    private val activity: ConversationDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // action 0 closes the screen, any other action opens the options
        when (action) {
            0 -> activity.finish()
            else -> ConversationDetailActivity.showOptions(
                activity
            )
        }
    }
}

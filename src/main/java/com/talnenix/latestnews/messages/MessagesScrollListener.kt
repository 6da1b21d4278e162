package com.talnenix.latestnews.messages

import androidx.recyclerview.widget.LinearLayoutManager
import app.ads3.EndlessScrollListener

/**
 * Loads the next page of a message list when its end comes into view, unless a page is loading.
 */
class MessagesScrollListener(
    private val fragment: MessagesFragmentBase,
    layoutManager: LinearLayoutManager
) : EndlessScrollListener(layoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        if (!MessagesFragmentBase.isLoading(fragment)) {
            MessagesFragmentBase.setPage(fragment, MessagesFragmentBase.getPage(fragment) + 1)
            MessagesFragmentBase.reloadMessages(fragment)
        }
    }

    /** Lets a later scroll ask again after a load that could not start. */
    fun stopLoading() {
        finishLoading()
    }
}

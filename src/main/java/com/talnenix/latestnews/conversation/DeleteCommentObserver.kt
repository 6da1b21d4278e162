/*
 * Handles a comment deletion for ConversationDetailActivity. A blocking progress is shown during
 * the call, and a toast reports success or failure. On success, the list returned by the server
 * replaces everything in the adapter. Unlike the other observers in this package, its onSubscribe
 * does not add the subscription to the activity's composite disposable.
 */
package com.talnenix.latestnews.conversation

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.conversation.adapter.ConversationPostAdapter
import io.reactivex.rxjava3.disposables.Disposable
import app.topic.model.CommentItem
import app.network2.ApiObserver
import news.BrowserUtils

class DeleteCommentObserver(private val activity: ConversationDetailActivity) : ApiObserver<Any?>() {
    override fun onSubscribe(d: Disposable) {}

    override fun init() {
        AppContext.showProgress(activity)
    }

    override fun onRequestEnd() {
        AppContext.hideProgress()
    }

    override fun onFailure(e: Throwable) {
        BrowserUtils.showShortToast(activity, "" + activity.resources.getString(R.string.errorMsg))
        AppContext.hideProgress()
    }

    override fun onResult(result: Any?) {
        val list = result as List<CommentItem?>
        BrowserUtils.showShortToast(
            activity,
            "" + activity.resources.getString(R.string.commentDeleted)
        )
        val adapter: ConversationPostAdapter = ConversationDetailActivity.getAdapter(activity)
        adapter.clear()
        ConversationDetailActivity.setComments(activity, null)

        ConversationDetailActivity.setComments(activity,list)
        adapter.addItems(ConversationDetailActivity.getComments(activity)!!)
        // The page counter is reset to 1 because the adapter now holds only the list returned with
        // the deletion.
        ConversationDetailActivity.setPage(activity,1)

        activity.showMessage("حذف")

        // An adapter left with no items after the reload means no comments remain, so the empty
        // state is shown.
        if (adapter.itemCount == 0) {
            ConversationDetailActivity.showEmptyState(activity)
        }
    }
}

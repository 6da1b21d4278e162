/*
 * Handles one page of comments for ConversationDetailActivity and drives its loading indicators
 * and paging state through the activity's static accessors. Before the request, init sets the
 * refresh state and also shows the lower progress bar when a page after the first is being
 * fetched. When the request ends, onRequestEnd hides both indicators and stops the refresh
 * button's animation. onResult advances the page counter only for a non-empty page. The
 * subscription goes into the activity's composite disposable, which other observers of this
 * activity share.
 */
package com.talnenix.latestnews.conversation

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import app.topic.model.CommentItem
import app.network2.ApiObserver

class CommentsObserver(private val activity: ConversationDetailActivity) :
    ApiObserver<Any?>(activity) {
    override fun onSubscribe(d: Disposable) {
        ConversationDetailActivity.getCompositeDisposable(activity).add(d)
    }

    override fun init() {
        // Page 1 relies on the refresh state alone, while page 2 and later also show the bottom
        // progress bar.
        if (ConversationDetailActivity.getPage(activity) > 1) {
            val progresses: LinearLayout? =
                activity.findViewById(R.id.progresses)
            progresses!!.visibility = View.VISIBLE
        }
        ConversationDetailActivity.setRefreshing(activity, true)
    }

    override fun onRequestEnd() {
        val progresses: LinearLayout? =
            activity.findViewById(R.id.progresses)
        progresses!!.visibility = View.GONE
        ConversationDetailActivity.setRefreshing(activity, false)
        val btnRefresh: AppCompatImageView? =
            activity.findViewById(R.id.act_newsdetail_comment_btn_refresh)
        btnRefresh!!.clearAnimation()
    }

    override fun onFailure(e: Throwable) {}

    override fun onResult(result: Any?) {
        val comments = result as List<CommentItem?>?

        if (comments != null && !comments.isEmpty()) {
            ConversationDetailActivity.setComments(activity, comments)
            if (ConversationDetailActivity.getComments(activity) != null) {
                ConversationDetailActivity.clearComments(activity)
            }

            // An empty or null reply leaves the counter unchanged, so a page with comments is
            // needed to move from page 2 to page 3.
            ConversationDetailActivity.setPage(
                activity,
                ConversationDetailActivity.getPage(activity) + 1
            )
        }

        // With no stored comments, the refresh indicator is switched back on after onRequestEnd
        // turned it off.
        if (ConversationDetailActivity.getComments(activity).isNullOrEmpty()) {
            ConversationDetailActivity.setRefreshing(activity, true)
        }
    }
}

/*
 * Sends a new comment typed in ConversationDetailActivity's input box. While the request runs, a
 * progress wheel is shown and the send button is hidden as INVISIBLE, so it keeps its space in the
 * layout. onRequestEnd swaps the two back. When a comment is returned, it is added to the
 * activity, the input box is cleared, the soft keyboard is closed and the comment list is
 * reloaded.
 */
package com.talnenix.latestnews.conversation

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomEditeTextView
import com.talnenix.latestnews.widgets.CustomTextView
import com.pnikosis.materialishprogress.ProgressWheel
import io.reactivex.rxjava3.disposables.Disposable
import app.topic.model.CommentItem
import app.network2.ApiObserver

class SendCommentObserver(private val activity: ConversationDetailActivity) :
    ApiObserver<Any?>(activity) {
    override fun onSubscribe(d: Disposable) {
        // The subscription joins the activity's shared composite disposable, as in the comments
        // and post-detail observers.
        ConversationDetailActivity.getCompositeDisposable(activity).add(d)
    }

    override fun init() {
        val progressWheel: ProgressWheel? =
            activity.findViewById(R.id.act_newsdetail_comment_progress)
        progressWheel!!.visibility = View.VISIBLE
        val btnConfirm: CustomTextView? =
            activity.findViewById(R.id.act_newsdetail_comment_btn_send)
        btnConfirm!!.visibility = View.INVISIBLE
    }

    override fun onRequestEnd() {
        val progressWheel: ProgressWheel? =
            activity.findViewById(R.id.act_newsdetail_comment_progress)
        progressWheel!!.visibility = View.INVISIBLE
        val btnConfirm: CustomTextView? =
            activity.findViewById(R.id.act_newsdetail_comment_btn_send)
        btnConfirm!!.visibility = View.VISIBLE
    }

    /**
     * A failed send keeps the typed text, and onRequestEnd has already brought back the send
     * button.
     */
    override fun onFailure(e: Throwable) {}

    /**
     * A null result changes nothing, so the typed text stays in the box.
     */
    override fun onResult(result: Any?) {
        val commentItem = result as CommentItem?
        if (commentItem != null) {
            ConversationDetailActivity.addComment(activity,commentItem)
            val etComment: CustomEditeTextView? =
                activity.findViewById(R.id.act_newsdetail_comment_etxt)
            etComment!!.setText("")
            // When nothing has focus, a new unattached View is used instead, so view is never null
            // for the token lookup below.
            var view = activity.currentFocus
            if (view == null) {
                view = View(activity)
            }
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // The reload runs last, after the input is cleared and the keyboard is hidden.
            activity.reloadComments()
        }
    }
}

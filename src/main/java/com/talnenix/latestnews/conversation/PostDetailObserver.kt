/*
 * Loads one conversation for ConversationDetailActivity and controls its main progress wheel and
 * error panel. On success, the conversation is stored in the activity, then the details, header
 * and comments are shown in that order. finishLoading runs whether or not a conversation came
 * back. On any failure, the error panel becomes visible.
 */
package com.talnenix.latestnews.conversation

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.talnenix.latestnews.R
import com.talnenix.latestnews.widgets.CustomTextView
import com.pnikosis.materialishprogress.ProgressWheel
import io.reactivex.rxjava3.disposables.Disposable
import app.topic.model.Conversation
import app.network2.ApiObserver
import retrofit2.HttpException

class PostDetailObserver(private val activity: ConversationDetailActivity) :
    ApiObserver<Any?>(activity) {
    override fun onSubscribe(d: Disposable) {
        ConversationDetailActivity.getCompositeDisposable(activity).add(d)
    }

    override fun init() {
        activity.findViewById<ProgressWheel>(R.id.act_newsdetail_progress)!!.visibility =
            View.VISIBLE
    }

    override fun onRequestEnd() {
        activity.findViewById<ProgressWheel>(R.id.act_newsdetail_progress)!!.visibility =
            View.GONE
    }

    override fun onFailure(e: Throwable) {
        // The range is half-open: codes 400 and 404 match, 500 does not. Non-HTTP errors keep
        // whatever text the error view already has and leave the menu button as it is.
        if (e is HttpException && 400 <= e.code() && e.code() < 500) {
            activity.findViewById<CustomTextView>(R.id.act_newsdetail_txt_error)!!.text =
                activity.getString(R.string.str_error_conversation_404)
            activity.findViewById<AppCompatImageView>(R.id.toolbarBtnMenu)!!.visibility =
                View.GONE
        }
        activity.findViewById<LinearLayout>(R.id.act_newsdetail_ll_error)!!.visibility =
            View.VISIBLE
        return
    }

    override fun onResult(result: Any?) {

        val d = result as Conversation?
        if (d != null) {
            ConversationDetailActivity.setConversation(activity,d)

            ConversationDetailActivity.showDetails(activity)
            ConversationDetailActivity.showHeader(activity)
            ConversationDetailActivity.showComments(activity)
        }

        // A null conversation skips the show calls but still ends loading.
        ConversationDetailActivity.finishLoading(activity)
    }
}

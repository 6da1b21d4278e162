/*
 * Handles the reply to a comment delete request sent from UserSendsFragment. init shows the shared
 * progress indicator, and onRequestEnd and onFailure hide it; onFailure first shows an error
 * toast. A successful result shows a toast, removes the adapter row at the position fixed at
 * construction, then calls logDeleteEvent.
 */
package com.talnenix.latestnews.profile.userSends

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver
import app.network2.CommentResponse
import news.BrowserUtils

class CommentDeleteObserver1(private val fragment: UserSendsFragment, val position: Int) : ApiObserver<CommentResponse>() {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onResult(model: CommentResponse) {
        // Only status -1 counts as a failure: 0, 1 or any other value removes the row.
        if (model.getStatus() != -1) {
            fragment.activity?.let {
                BrowserUtils.showShortToast(it, "" + fragment.resources.getString(R.string.commentDeleted))
            }

            fragment.adapter.removeItem(position)

            fragment.logDeleteEvent()
        } else {
            fragment.activity?.let {
                BrowserUtils.showShortToast(it, "" + fragment.resources.getString(R.string.errorMsg))
            }
        }
    }

    override fun onRequestEnd() {
        AppContext.hideProgress()
    }

    override fun onFailure(e: Throwable) {
        fragment.activity?.let {
            BrowserUtils.showShortToast(it, "" + fragment.resources.getString(R.string.errorMsg))
        }
        AppContext.hideProgress()
    }

    override fun init() {
        AppContext.showProgress(fragment.activity)
    }
}

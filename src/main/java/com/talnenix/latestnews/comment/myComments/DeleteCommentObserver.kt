/*
 * Handles the outcome of a comment-deletion request sent from MyCommentsFragment. init shows a
 * progress dialog. A response whose status is not -1 removes the row at the captured position,
 * logs the deletion, and reloads the list once the adapter is empty. Any other status, or a
 * failure, shows an error toast.
 */
package com.talnenix.latestnews.comment.myComments

import app.network2.ApiObserver
import app.network2.CommentResponse
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import io.reactivex.rxjava3.disposables.Disposable
import news.BrowserUtils

class DeleteCommentObserver internal constructor(
    private val fragment: MyCommentsFragment,
    private val position: Int
) : ApiObserver<CommentResponse>() {
    /**
     * The subscription is not added to any CompositeDisposable, so it is not disposed together
     * with the fragment's other requests.
     */
    override fun onSubscribe(s: Disposable) {
    }

    override fun onRequestEnd() {
        AppContext.hideProgressDialog()
    }

    override fun onNext(response: CommentResponse) {
        // Returns without touching resources or the adapter once the fragment is detached.
        if (!fragment.isAdded) return
        if (response.status != -1) {
            val error =
                "" + fragment.resources.getString(R.string.commentDeleted)
            BrowserUtils.showShortToast(
                MyCommentsFragment.getHostActivity(fragment),
                error
            )
            // position is the row index captured when the delete was confirmed.
            MyCommentsFragment.getAdapter(fragment).removeItem(position)
            MyCommentsFragment.logCommentDeleted(fragment)
            // When the last row is removed, for example one item left and then deleted, the list
            // is reset to page 0 and fetched again.
            if (MyCommentsFragment.getAdapter(fragment).itemCount == 0) {
                MyCommentsFragment.refreshList(fragment)
            }
        } else {
            val error =
                "" + fragment.resources.getString(R.string.errorMsg)
            BrowserUtils.showShortToast(
                MyCommentsFragment.getHostActivity(fragment),
                error
            )
        }
    }

    override fun onFailure(e: Throwable) {
        // A detached fragment skips the toast but still hides the dialog.
        if (!fragment.isAdded) {
            AppContext.hideProgressDialog()
            return
        }
        val error =
            "" + fragment.resources.getString(R.string.errorMsg)
        BrowserUtils.showShortToast(MyCommentsFragment.getHostActivity(fragment), error)
        AppContext.hideProgressDialog()
    }

    /**
     * This progress dialog is hidden in onRequestEnd and onFailure.
     */
    override fun init() {
        AppContext.showProgressDialog(MyCommentsFragment.getHostActivity(fragment))
    }

}

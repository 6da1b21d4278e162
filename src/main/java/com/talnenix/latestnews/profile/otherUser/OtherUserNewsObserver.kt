/*
 * Feeds the result of a news-list request into OtherUserActivity. init raises the activity's
 * isLoading flag, and onRequestEnd or onFailure lowers it. The subscription joins the activity's
 * compositeDisposable. A non-null item list replaces activity.newsList before updateNewsList
 * redraws it.
 */
package com.talnenix.latestnews.profile.otherUser

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.listFragments.worker.NewsListResponse
import io.reactivex.rxjava3.disposables.Disposable
import app.network2.ApiObserver
import news.BrowserUtils

class OtherUserNewsObserver(private val activity: OtherUserActivity) :
    ApiObserver<NewsListResponse?>() {

    override fun init() {
        activity.isLoading = true
    }

    override fun onSubscribe(d: Disposable) {
        activity.compositeDisposable.add(d)
    }

    override fun onRequestEnd() {
        activity.isLoading = false
    }

    /**
     * Clears the loading flag as onRequestEnd does, then shows a generic error toast.
     */
    override fun onFailure(e: Throwable) {
        activity.isLoading = false
        BrowserUtils.showShortToast(
            AppContext.context,
            AppContext.context?.resources?.getString(R.string.errorMsg)
        )
    }

    override fun onResult(response: NewsListResponse?) {
        if (response != null) {
            // newsList is assigned even when items is null; a null list then skips updateNewsList
            // instead of redrawing.
            activity.newsList = response.items
            if (activity.newsList != null) {
                activity.updateNewsList()
            }
        }
    }
}

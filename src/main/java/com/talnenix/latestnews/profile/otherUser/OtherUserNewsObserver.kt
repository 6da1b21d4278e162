package com.talnenix.latestnews.profile.otherUser

import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.listFragments.worker.NewsListResponse
import io.reactivex.rxjava3.disposables.c_2
import app.network2.ApiObserver
import news.BrowserUtils

class OtherUserNewsObserver(private val activity: OtherUserActivity) :
    ApiObserver<NewsListResponse?>() {

    override fun init() {
        activity.setLoadingFlag()
    }

    override fun onSubscribe(d: c_2) {
    }

    override fun onRequestStart() {
        activity.clearLoadingFlag()
    }

    /**
     * Clears the loading flag as onRequestStart does, then shows a generic error toast.
     */
    override fun onFailure(e: Throwable) {
        activity.clearLoadingFlag()
        BrowserUtils.showShortToast(
            AppContext.context,
            AppContext.context?.resources?.getString(R.string.errorMsg)
        )
    }

    /**
     * A null response is ignored, and the list is left as it was.
     */
    override fun onSuccess(response: NewsListResponse?) {
        if (response != null) {
            activity.setNewsList(response.items)
            // items may be null, so the list is refreshed only once newsList holds a value.
            if (activity.newsList != null) {
                activity.updateNewsList()
            }
        }
    }
}

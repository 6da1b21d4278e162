/*
 * Observer for NewsListLoader's request, built with the activity that goes to the ApiObserver
 * constructor. A result is cast to NewsListResponse and delivered. A failure shows the errorMsg
 * toast and then delivers the database fallback. The subscribe, init and request-end hooks do
 * nothing.
 */
package com.talnenix.latestnews.listFragments.worker;

import android.app.Activity;

import com.talnenix.latestnews.R;

import news.BrowserUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import app.network2.ApiObserver;

final class NewsWorkerObserver extends ApiObserver {
    final NewsListLoader loader;

    NewsWorkerObserver(NewsListLoader newsListLoader, Activity activity) {
        super(activity);
        this.loader = newsListLoader;
    }

    @Override
    protected final void onRequestEnd() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    protected final void init() {
    }

    @Override
    protected final void onFailure(Throwable error) {
        NewsListLoader newsListLoader = this.loader;
        BrowserUtils.showShortToast(newsListLoader.context, newsListLoader.context.getResources().getString(R.string.errorMsg));
        // The toast is shown before the fallback is read, and the fallback query runs on the main
        // thread, where the request is observed.
        this.loader.deliverResult(this.loader.loadFromDatabase());
    }

    @Override
    protected final void onResult(Object result) {
        this.loader.deliverResult((NewsListResponse) result);
    }
}

/*
 * Observer for ExtendedNewsListLoader's request. A successful result is cast to NewsListResponse
 * and passed to deliverResult. A failure shows the errorMsg string as a short toast and delivers
 * the database fallback instead. The subscribe, init and request-end hooks are empty, so the
 * Disposable is not kept.
 */
package com.talnenix.latestnews.listFragments.worker;

import com.talnenix.latestnews.R;

import news.BrowserUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import app.network2.ApiObserver;

final class LoaderObserver extends ApiObserver {
    final ExtendedNewsListLoader loader;

    LoaderObserver(ExtendedNewsListLoader extendedNewsListLoader) {
        this.loader = extendedNewsListLoader;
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
        ExtendedNewsListLoader extendedNewsListLoader = this.loader;
        BrowserUtils.showShortToast(extendedNewsListLoader.context, extendedNewsListLoader.context.getResources().getString(R.string.errorMsg));
        // The fallback query runs here on the main thread, because the request is observed there.
        this.loader.deliverResult(this.loader.loadFromDatabase());
    }

    @Override
    protected final void onResult(Object result) {
        this.loader.deliverResult((NewsListResponse) result);
    }
}

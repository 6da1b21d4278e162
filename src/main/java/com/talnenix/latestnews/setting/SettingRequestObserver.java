/*
 * Handles the response to a chat setting save. It only registers the subscription with the
 * activity and ignores the result, any failure and the end of the request.
 */
package com.talnenix.latestnews.setting;

import app.network2.ApiObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Response;

final class SettingRequestObserver extends ApiObserver<Response<Void>> {
    final SettingNewActivity activity;

    SettingRequestObserver(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Adding the subscription to the activity's compositeDisposable puts it in the same
        // disposable set as the activity's other requests.
        activity.compositeDisposable.add(disposable);
    }

    @Override
    protected void onRequestEnd() {}

    @Override
    protected void onFailure(Throwable e) {}

    @Override
    protected void onResult(Response<Void> data) {
    }

    @Override
    protected void init() {}
}

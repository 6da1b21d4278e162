/*
 * Chains the cluster lookup onto the arrival of the client id. onResult stores the id in
 * AppContext.clientId and requests the cluster for that id and the saved "stateselectid" (default
 * "0"). The work runs on the IO scheduler and the reply goes to ClusterSaveObserver on the main
 * thread. The other callbacks are empty, so failures are not acted on here.
 */
package com.talnenix.latestnews.home;

import com.talnenix.latestnews.AppContext;

import app.network2.ApiObserver;

final class ClusterLoadObserver extends ApiObserver {
    final HomeActivity activity;

    @Override
    protected final void init() {
    }

    @Override
    protected final void onFailure(Throwable th) {
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    @Override
    protected final void onRequestEnd() {
    }

    ClusterLoadObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    protected final void onResult(Object obj) {
        AppContext.clientId = (String) obj;
        HomeActivity homeActivity = this.activity;
        io.reactivex.rxjava3.core.Observable request = homeActivity.apiService.fetchCluster(AppContext.clientId, homeActivity.preferences.getString("stateselectid", "0")).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
        // retry(3) resubscribes up to three times on error, so the request runs at most four
        // times.
        request.retry(3).subscribe(new ClusterSaveObserver(this));
    }
}

package com.talnenix.latestnews.home;

import com.talnenix.latestnews.AppContext;

import app.network2.ApiObserver;

/**
 * First step of the cluster load. It receives the client id, then requests the cluster.
 */
final class ClusterLoadObserver extends ApiObserver {
    final HomeActivity activity;

    @Override
    protected final void init() {
    }

    @Override
    protected final void onFailure(Throwable th) {
    }

    @Override
    public final void b(io.reactivex.rxjava3.disposables.c_2 disposable) {
    }

    @Override
    protected final void onRequestStart() {
    }

    ClusterLoadObserver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    protected final void onNext(Object obj) {
        // The client id is stored globally before the request that uses it.
        AppContext.clientId = (String) obj;
        HomeActivity homeActivity = this.activity;
        // The selected state id defaults to "0" when none is saved.
        fd.g_2 request = homeActivity.apiService.fetchCluster(AppContext.clientId, homeActivity.preferences.getString("stateselectid", "0")).e(sd.a_2.b()).a(ed.b_2.a());
        request.b(3).c(new ClusterSaveObserver(this));
    }
}

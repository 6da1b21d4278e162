/*
 * Takes the ClusterInfo fetched by ClusterLoadObserver and saves its news list path and label into
 * the activity's preferences. It reaches the activity through its parent observer; the other
 * callbacks are empty.
 */
package com.talnenix.latestnews.home;

import model.ClusterInfo;

import app.network2.ApiObserver;

final class ClusterSaveObserver extends ApiObserver {
    final ClusterLoadObserver parent;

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

    @Override
    protected final void onResult(Object obj) {
        ClusterInfo clusterInfo = (ClusterInfo) obj;
        ClusterLoadObserver clusterLoadObserver = this.parent;
        // Two separate apply() calls each write asynchronously, so the two keys are not saved as
        // one unit.
        clusterLoadObserver.activity.preferences.edit().putString("newsListPath", clusterInfo.getNewsListPath()).apply();
        clusterLoadObserver.activity.preferences.edit().putString("ClusterLabel", clusterInfo.getLabel()).apply();
    }

    ClusterSaveObserver(ClusterLoadObserver clusterLoadObserver) {
        this.parent = clusterLoadObserver;
    }
}

/*
 * Handles a swipe-to-refresh on an AkaskhooneListFragment by asking it to reload and then turning
 * off the spinner.
 */
package com.talnenix.latestnews.akaskhoone;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AkaskhooneListFragment fragment;

    RefreshListener(AkaskhooneListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.reload();
        // Runs as soon as reload returns.
        fragment.generalfragmentSwiperefresh.setRefreshing(false);
    }
}

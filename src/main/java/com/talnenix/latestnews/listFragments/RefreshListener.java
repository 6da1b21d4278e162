/*
 * Swipe-to-refresh handler that calls the fragment's reloadNews and clears the refresh spinner as
 * soon as that call returns.
 */
package com.talnenix.latestnews.listFragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GeneralNewsListFragment fragment;

    RefreshListener(GeneralNewsListFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onRefresh() {
        this.fragment.reloadNews();
        this.fragment.generalfragmentSwiperefresh.setRefreshing(false);
    }
}

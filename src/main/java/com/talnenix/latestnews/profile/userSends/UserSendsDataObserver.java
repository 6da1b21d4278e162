/*
 * Scroll listener for the user sends list: whenever the base EndlessScrollListener calls
 * onLoadMore, it asks the fragment to load more news.
 */
package com.talnenix.latestnews.profile.userSends;

import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;

public final class UserSendsDataObserver extends EndlessScrollListener {
    final UserSendsFragment fragment;

    UserSendsDataObserver(UserSendsFragment userSendsFragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = userSendsFragment;
    }

    @Override
    public final void onLoadMore(int i, int i2) {
        // Skipping while the fragment reports loading stops overlapping requests; the two int
        // arguments are not used.
        if (!UserSendsFragment.isLoadingState(this.fragment)) {
            this.fragment.loadNews();
        }
    }
}

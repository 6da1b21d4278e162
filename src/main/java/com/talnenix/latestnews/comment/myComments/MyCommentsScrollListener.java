/*
 * Endless-scroll hook for the my-comments list. When more items are wanted and no load is running,
 * it advances the fragment's page by one and calls loadComments.
 */
package com.talnenix.latestnews.comment.myComments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;

public final class MyCommentsScrollListener extends EndlessScrollListener {

    final MyCommentsFragment fragment;

    MyCommentsScrollListener(final MyCommentsFragment myCommentsFragment, final RecyclerView.LayoutManager layoutManager) {

        // The layout manager must be a LinearLayoutManager, or this cast throws.
        super((LinearLayoutManager) layoutManager);

        this.fragment = myCommentsFragment;
    }

    @Override
    public final void onLoadMore(final int i, final int i2) {

        if (!MyCommentsFragment.isLoading(this.fragment)) {
            MyCommentsFragment.setPage(this.fragment, MyCommentsFragment.getPage(this.fragment) + 1);
            this.fragment.loadComments();
        }
    }
}

/*
 * Infinite-scroll hook for the conversation list. On a load-more signal it advances the fragment's
 * page counter and calls loadConversations, unless the fragment reports a load already in
 * progress.
 */
package com.talnenix.latestnews.conversation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;

public final class ConversationScrollListener extends EndlessScrollListener {
    final ConversationListFragment fragment;

    ConversationScrollListener(ConversationListFragment fragment, RecyclerView.LayoutManager layoutManager) {
        // The layout manager must be a LinearLayoutManager; any other type fails this cast with
        // ClassCastException at construction.
        super((LinearLayoutManager) layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount) {
        ConversationListFragment f = fragment;
        // While a load is running, further signals do nothing, so the page moves from 2 to 3 once
        // rather than skipping ahead on repeated scroll events.
        if (!ConversationListFragment.isLoading(f)) {
            ConversationListFragment.setPage(f, ConversationListFragment.getPage(f) + 1);
            f.loadConversations();
        }
    }
}

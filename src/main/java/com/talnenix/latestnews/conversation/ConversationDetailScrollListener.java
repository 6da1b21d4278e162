/*
 * Infinite-scroll hook for the detail screen. When EndlessScrollListener signals that more rows
 * are needed, it asks ConversationDetailActivity to load its next page.
 */
package com.talnenix.latestnews.conversation;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads3.EndlessScrollListener;

public final class ConversationDetailScrollListener extends EndlessScrollListener {
    final ConversationDetailActivity activity;

    ConversationDetailScrollListener(ConversationDetailActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount) {
        // Both page and totalItemsCount are ignored here; what gets loaded is left entirely to
        // loadNextPage.
        ConversationDetailActivity.loadNextPage(activity);
    }
}

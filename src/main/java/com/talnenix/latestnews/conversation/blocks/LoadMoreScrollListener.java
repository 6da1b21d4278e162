/*
 * Loads the next page of blocked users when the list nears its end, unless a load is already
 * running.
 */
package com.talnenix.latestnews.conversation.blocks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads3.EndlessScrollListener;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    final BlockUsersActivity activity;

    LoadMoreScrollListener(BlockUsersActivity blockUsersActivity, RecyclerView.LayoutManager layoutManager) {
        // The layout manager must be a LinearLayoutManager, or the cast throws ClassCastException.
        super((LinearLayoutManager) layoutManager);
        this.activity = blockUsersActivity;
    }

    @Override
    public final void onLoadMore(int page, int totalItemCount) {
        BlockUsersActivity blockUsersActivity = this.activity;
        if (!BlockUsersActivity.isLoading(blockUsersActivity)) {
            // The page counter is raised before the call, so loadBlockedUsers reads the
            // incremented page.
            BlockUsersActivity.setPage(blockUsersActivity, BlockUsersActivity.getPage(blockUsersActivity) + 1);
            blockUsersActivity.loadBlockedUsers();
        }
    }
}

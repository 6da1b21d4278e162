/*
 * An endless-scroll listener for the comment list that asks the fragment's presenter for the next
 * page of comments.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import androidx.recyclerview.widget.LinearLayoutManager;

import news.EndlessScrollListener;

final class LoadMoreScrollListener extends EndlessScrollListener {
    final ScoreCommentFragment fragment;

    LoadMoreScrollListener(ScoreCommentFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onPageStart(int currentPage, int totalItemCount) {
    }

    @Override
    public final void onPageEnd(int currentPage, int totalItemCount) {
        // A total of zero means nothing has been loaded yet, so no page is requested. Otherwise
        // the fragment's current subCategory and commentType are sent with the page number.
        if (totalItemCount != 0) {
            ScoreCommentFragment fragment = this.fragment;
            fragment.presenter.loadComments(fragment.subCategory, currentPage, fragment.commentType);
        }
    }
}

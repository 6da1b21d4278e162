/*
 * An endless-scroll listener that loads further pages of the score-comment section through the
 * fragment's presenter.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import androidx.recyclerview.widget.LinearLayoutManager;

import news.EndlessScrollListener;

final class ScoreSectionScrollListener extends EndlessScrollListener {
    final ScoreCommentFragment fragment;

    ScoreSectionScrollListener(ScoreCommentFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void onPageStart(int currentPage, int totalItemCount) {
    }

    @Override
    public final void onPageEnd(int currentPage, int totalItemCount) {
        // Nothing is requested while the list is empty. Each later page end asks for the
        // scoreComment section at the page reported by the base listener.
        if (totalItemCount != 0) {
            fragment.presenter.loadSectionComments(currentPage, ScoreCommentPresenter.CommentSection.scoreComment);
        }
    }
}

/*
 * Shows or hides the fragment's floating action button as the comment list's scroll state changes.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import androidx.recyclerview.widget.RecyclerView;

final class FabScrollListener extends RecyclerView.OnScrollListener {
    final ScoreCommentFragment fragment;

    FabScrollListener(ScoreCommentFragment fragment) {
        this.fragment = fragment;
    }

    // hides the button while dragging and shows it again when scrolling stops
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ScoreCommentFragment fragment = this.fragment;
        // 1 and 0 match RecyclerView's dragging and idle states. The settling state (2) changes
        // nothing, so after a fling the button stays hidden until scrolling is idle.
        if (newState == 1) {
            fragment.fab.hide();
        } else if (newState == 0) {
            fragment.fab.show();
        }
    }
}

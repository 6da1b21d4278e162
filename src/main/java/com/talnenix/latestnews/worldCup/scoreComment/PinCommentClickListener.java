/*
 * Handles a tap on the pinned-comment banner. It hides the banner, then looks for the pinned
 * comment in the fragment's list by id.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.view.View;

final class PinCommentClickListener implements View.OnClickListener {
    final ScoreCommentFragment fragment;
    final View view;
    final PinnedComment pinned;

    PinCommentClickListener(ScoreCommentFragment fragment, View view, PinnedComment pinned) {
        this.fragment = fragment;
        this.view = view;
        this.pinned = pinned;
    }

    // scrolls to the pinned comment, adding it at the top if the list lacks it
    @Override
    public final void onClick(View v) {
        ScoreCommentFragment fragment = this.fragment;
        try {
            // The banner is hidden first, so it goes away even when the list is null and the
            // method returns early.
            view.setVisibility(View.GONE);
            if (fragment.comments == null) {
                return;
            }
            int i = 0;
            while (true) {
                // The size is read on each pass, so the loop checks every comment from index 0
                // upward.
                int commentSize = fragment.comments.size();
                if (i < commentSize) {
                    Comment comment = (Comment) fragment.comments.get(i);
                    // A match is by comment id, not by object, so a pinned comment that came back
                    // in a loaded page is found there.
                    if (pinned.pinnedComment.commentId == comment.commentId) {
                        fragment.rv.smoothScrollToPosition(i);
                        return;
                    }
                    i++;
                } else {
                    // With no match, the pinned comment is inserted at index 0 and the list is
                    // redrawn in full. For example, a 10-item list grows to 11 and scrolls to the
                    // top.
                    fragment.comments.add(0, pinned.pinnedComment);
                    fragment.commentAdapter.notifyDataSetChanged();
                    fragment.rv.smoothScrollToPosition(0);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

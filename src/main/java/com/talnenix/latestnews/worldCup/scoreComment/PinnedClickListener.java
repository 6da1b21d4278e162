/*
 * Click handler for a pinned comment: it hides the pinned view, then brings that comment into view
 * in the host activity's list. It scans activity.comments for an entry with the same commentId and
 * scrolls to it; if none matches, the comment is inserted at the top instead.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.view.View;

final class PinnedClickListener implements View.OnClickListener {

  final ScoreCommentActivity activity;
  final View view;
  final PinnedComment item;

  PinnedClickListener(ScoreCommentActivity activity, View view, PinnedComment item) {
    this.activity = activity;
    this.view = view;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    // Any exception, such as an entry that fails the Comment cast, is printed and ignored.
    try {
      view.setVisibility(View.GONE);
      // Without a list, only the hide happens.
      if (activity.comments == null) return;
      for (int i = 0; i < activity.comments.size(); i++) {
        Comment comment = (Comment) activity.comments.get(i);
        if (item.pinnedComment.commentId == comment.commentId) {
          activity.rv.scrollToPosition(i);
          return;
        }
      }
      // Not in the list yet: put the pinned comment on top
      activity.comments.add(0, item.pinnedComment);
      activity.commentAdapter.notifyDataSetChanged();
      activity.rv.scrollToPosition(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

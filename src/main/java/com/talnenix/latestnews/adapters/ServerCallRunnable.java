/*
 * Reports one vote change through NewsUtils when run, choosing the pair of values from the vote
 * and the flipped flag. The constructor always marks the task as a comment vote, so targetId and
 * extra go to sendCommentVote.
 */
package com.talnenix.latestnews.adapters;

import app.download.NewsUtils;

final class ServerCallRunnable implements Runnable {
    final boolean flipped;
    final int vote;
    final boolean isComment;
    final String targetId;
    final String extra;

    ServerCallRunnable(int vote, String targetId, String extra, boolean flipped) {
        this.flipped = flipped;
        this.vote = vote;
        this.isComment = true;
        this.targetId = targetId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // With flipped, vote 1 sends (-1, 0) and vote 0 sends (1, -1). Without it, vote 1 sends
        // (-1, 1) and vote 0 sends (0, -1). Any other vote sends nothing.
        boolean needsToggle = flipped;
        if (needsToggle) {
            if (vote == 1) {
                if (isComment) {
                    NewsUtils.sendCommentVote(-1, 0, targetId, extra);
                } else {
                    NewsUtils.sendPostVote(-1, 0, targetId);
                }
            } else if (vote == 0) {
                if (isComment) {
                    NewsUtils.sendCommentVote(1, -1, targetId, extra);
                } else {
                    NewsUtils.sendPostVote(1, -1, targetId);
                }
            }
        } else {
            if (vote == 1) {
                if (isComment) {
                    NewsUtils.sendCommentVote(-1, 1, targetId, extra);
                } else {
                    NewsUtils.sendPostVote(-1, 1, targetId);
                }
            } else if (vote == 0) {
                if (isComment) {
                    NewsUtils.sendCommentVote(0, -1, targetId, extra);
                } else {
                    NewsUtils.sendPostVote(0, -1, targetId);
                }
            }
        }
    }
}

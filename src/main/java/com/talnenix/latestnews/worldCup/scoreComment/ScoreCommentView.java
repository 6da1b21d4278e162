/*
 * Callbacks that drive the comment screen; page 0 marks the first page, and higher values mark
 * pagination.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import java.util.List;

public interface ScoreCommentView {
    void showProgress(int page);

    void hideProgress(int page);

    void showPinned(PinnedComment pinnedComment);

    void onPlayersLoaded(int page, List players);

    void onCommentsLoaded(int page, List partial);
}

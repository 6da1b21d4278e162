/*
 * Forwards a click to ScoreCommentFragment.submitTeamSelection, passing the fragment given at
 * construction.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.view.View;

final class ScoreCommentClickListener implements View.OnClickListener {
    final ScoreCommentFragment fragment;

    ScoreCommentClickListener(ScoreCommentFragment scoreCommentFragment) {
        fragment = scoreCommentFragment;
    }

    @Override
    public final void onClick(View v) {
        ScoreCommentFragment.submitTeamSelection(fragment);
    }
}

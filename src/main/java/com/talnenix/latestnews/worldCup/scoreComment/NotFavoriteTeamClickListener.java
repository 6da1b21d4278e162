/*
 * Opens ChooseTeamFavActivity with isFav set to false, started for a result from the fragment.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.content.Intent;
import android.view.View;

import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamFavActivity;

final class NotFavoriteTeamClickListener implements View.OnClickListener {
    final ScoreCommentFragment fragment;

    @Override
    public final void onClick(View v) {
        int requestCodeToOpenFavoriteTeam = ScoreCommentFragment.FIRST_PAGE;
        ScoreCommentFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), ChooseTeamFavActivity.class);
        intent.putExtra("isFav", false);
        // Uses the literal request code 0, the same code as the favourite-team picker.
        fragment.startActivityForResult(intent, 0);
    }

    NotFavoriteTeamClickListener(ScoreCommentFragment scoreCommentFragment) {
        fragment = scoreCommentFragment;
    }
}

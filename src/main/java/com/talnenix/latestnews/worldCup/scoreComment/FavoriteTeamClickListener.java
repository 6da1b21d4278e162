/*
 * Opens ChooseTeamFavActivity with isFav set to true, started for a result from the fragment.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.content.Intent;
import android.view.View;

import com.talnenix.latestnews.worldCup.chooseTeam.ChooseTeamFavActivity;

final class FavoriteTeamClickListener implements View.OnClickListener {
    final ScoreCommentFragment fragment;

    @Override
    public final void onClick(View v) {
        int requestCodeToOpenFavoriteTeam = ScoreCommentFragment.FIRST_PAGE;
        ScoreCommentFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), ChooseTeamFavActivity.class);
        intent.putExtra("isFav", true);
        // Request code 0 is passed literally, so the fragment's onActivityResult receives the
        // result with code 0.
        fragment.startActivityForResult(intent, 0);
    }

    FavoriteTeamClickListener(ScoreCommentFragment scoreCommentFragment) {
        fragment = scoreCommentFragment;
    }
}

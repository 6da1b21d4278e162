package app.worldcup.data;

import com.talnenix.latestnews.worldCup.MatchesFragment;
import com.talnenix.latestnews.worldCup.scoreComment.ScoreCommentPresenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * onResponse casts target to MatchesFragment and onErrorResponse casts it to ScoreCommentPresenter, so an instance only works
 * through the callback matching its target's type.
 */
public final class BoundCallback implements Response.Listener, Response.ErrorListener {
    public final int index;
    public final Object target;

    public BoundCallback(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj) {
        MatchesFragment.handleMatchesResponse((MatchesFragment) this.target, this.index, (String) obj);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ScoreCommentPresenter.onRequestError((ScoreCommentPresenter) this.target, this.index);
    }
}

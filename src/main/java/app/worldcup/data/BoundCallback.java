package app.worldcup.data;

import com.talnenix.latestnews.worldCup.MatchesFragment;
import com.talnenix.latestnews.worldCup.scoreComment.CommentSource;

import r1.q_2;
import r1.v_2;

/**
 * g casts target to MatchesFragment and b casts it to CommentSource, so an instance only works
 * through the callback matching its target's type.
 */
public final class BoundCallback implements q_2.b_2, q_2.a_2 {
    public final int index;
    public final Object target;

    public BoundCallback(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void g(Object obj) {
        MatchesFragment.handleMatchesResponse((MatchesFragment) this.target, this.index, (String) obj);
    }

    @Override
    public final void b(v_2 error) {
        CommentSource.onRequestError((CommentSource) this.target, this.index);
    }
}

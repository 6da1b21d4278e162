package com.talnenix.latestnews.worldCup.scoreComment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnenix.latestnews.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A match's comments as a screen of their own: hosts ScoreCommentFragment for the match id given
 * in extra "key" (comment type byMatch), and mirrors the fragment's list for the pin card. As the
 * fragment's Observer it is told of team changes and makes the fragment's view again, which then
 * shows the team chooser or the comments as the stored teams say.
 */
public class ScoreCommentActivity extends ScoreCommentBaseActivity implements Observer {
    List<Comment> comments;
    RecyclerView rv;
    CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.scoreCommentContainer);
        setContentView(container);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof ScoreCommentFragment) {
                    ScoreCommentFragment fragment = (ScoreCommentFragment) f;
                    comments = fragment.comments;
                    rv = fragment.rv;
                    commentAdapter = fragment.commentAdapter;
                }
            }
        }, false);
        if (savedInstanceState == null) {
            int matchId = getIntent().getIntExtra("key", 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), ScoreCommentFragment.newInstance(matchId, ScoreCommentPresenter.CommentType.byMatch))
                    .commit();
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.scoreCommentContainer);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        }
    }
}

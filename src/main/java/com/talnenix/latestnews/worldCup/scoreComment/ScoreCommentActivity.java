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

/**
 * A match's comments as a screen of their own: hosts ScoreCommentFragment for the match id given
 * in extra "key" (comment type byMatch), and mirrors the fragment's list for the pin card.
 */
public class ScoreCommentActivity extends ScoreCommentBaseActivity {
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
}

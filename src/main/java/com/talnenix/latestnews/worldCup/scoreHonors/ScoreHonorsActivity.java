/*
 * Shows the signed-in user's level, scores and consecutive days once a score summary is in the
 * inherited scoreSummary field. onCreate draws at once with whatever summary is held, then asks
 * the inherited scoreFetcher for the summary. It then polls every 300 ms, up to 40 checks, and
 * redraws when the summary appears. Pending checks are dropped when the activity is destroyed.
 */
package com.talnenix.latestnews.worldCup.scoreHonors;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.RuntimePermissionsActivity;
import com.talnenix.latestnews.activities.RuntimePermissionsCallback;

import app.scores.SummaryModel;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The signed-in user's score: level (title, icon), profile score, high score and consecutive days,
 * from the score summary the shared ScoreFetcher loads.
 */
public class ScoreHonorsActivity extends RuntimePermissionsActivity implements GeneratedComponentManager<Object> {
    private static final int CHECK_DELAY_MS = 300;
    /**
     * The first check runs 300 ms after onCreate and the fortieth at 40 × 300 = 12000 ms. If the
     * summary is still null then, the empty view stays.
     */
    private static final int CHECKS = 40;

    /**
     * Created lazily by generatedComponent. volatile makes a thread that skips the lock see a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int checksLeft;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while no manager exists, and the inner
        // check stops two threads from each making one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ScoreHonorsInjector) generatedComponent()).injectScoreHonors(this);
        // Injection is done just before this call, so whatever it sets is in place when the
        // superclass onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_honors);
        findViewById(R.id.actionbar_btn_back).setOnClickListener(v -> finish());
        // Draws the current state before any request, which is the empty view if no summary is
        // held yet.
        show();
        if (scoreFetcher != null) {
            scoreFetcher.fetchSummary(new RuntimePermissionsCallback(this));
            // The summary arrives through RuntimePermissionsActivity.onScoreEvent into scoreSummary.
            checksLeft = CHECKS;
            // Trace: checksLeft starts at 40. Each miss decrements it and reposts while it stays
            // above zero, so check n leaves 40 − n, and the fortieth check, at 0, is the last.
            handler.postDelayed(this::waitForSummary, CHECK_DELAY_MS);
        }
    }

    private void waitForSummary() {
        // Stops polling once the activity is finishing, so no views are filled on a closing
        // screen.
        if (isFinishing()) {
            return;
        }
        // Once the summary is there, show draws it and no further check is posted.
        if (scoreSummary != null) {
            show();
        } else if (--checksLeft > 0) {
            handler.postDelayed(this::waitForSummary, CHECK_DELAY_MS);
        }
    }

    private void show() {
        SummaryModel summary = scoreSummary;
        TextView empty = findViewById(R.id.scoreHonorsEmpty);
        View content = findViewById(R.id.scoreHonorsContent);
        // Exactly one of the empty text and the content block is visible.
        empty.setVisibility(summary == null ? View.VISIBLE : View.GONE);
        content.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        if (summary == null) {
            return;
        }
        ((TextView) findViewById(R.id.scoreHonorsLevel)).setText(summary.getLevel().getTitle());
        ((TextView) findViewById(R.id.scoreHonorsScore)).setText(getString(R.string.strScoreHonorsScore,
                summary.getLevel().getProfileScore(), summary.getLevel().getScoresToNext()));
        ((TextView) findViewById(R.id.scoreHonorsHigh)).setText(getString(R.string.strScoreHonorsHigh,
                summary.getLevel().getHighScore()));
        ((TextView) findViewById(R.id.scoreHonorsDays)).setText(getString(R.string.strScoreHonorsDays,
                summary.getConsecutiveDays()));
        // The level icon is loaded only when there is a request manager and a non-empty icon
        // address; otherwise the icon view keeps what the layout gives it.
        if (requestManager != null && !summary.getLevel().getIcon().isEmpty()) {
            requestManager.load(summary.getLevel().getIcon()).into((ImageView) findViewById(R.id.scoreHonorsIcon));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending check, since the main-looper handler would otherwise run
        // waitForSummary on this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

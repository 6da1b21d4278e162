/*
 * Draws one story progress bar from two stacked views: a translucent white back and a white front
 * whose horizontal scale, pinned at the left edge, runs from 0 to 1. startProgress animates that
 * scale over the set duration, and pause and resume act on the running animator. The set-min and
 * set-max methods cancel any animation and jump the scale to 0 or 1. The FinishCallback hears when
 * an animation ends on its own and when setMax or setMin is called, but not from the
 * WithoutCallback variants, reset or clear.
 */
package com.talnenix.latestnews.widgets.storyProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One bar of a StoriesProgressView: it fills over its duration, can pause and resume, and tells
 * its FinishCallback when it ends or is set to full or empty.
 */
public class PausableProgressBar extends FrameLayout {

    public interface FinishCallback {
        void onComplete();
    }

    private final View frontProgress;
    private ValueAnimator animator;
    /**
     * Milliseconds used by the next startProgress; changing it does not affect an animation
     * already running.
     */
    private long duration = 2000;
    private FinishCallback callback;

    public PausableProgressBar(Context context) {
        this(context, null);
    }

    public PausableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View backProgress = new View(context);
        backProgress.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        addView(backProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontProgress = new View(context);
        frontProgress.setBackgroundColor(Color.WHITE);
        // With the pivot at x 0, scaling grows the bar from the left edge instead of from the
        // centre.
        frontProgress.setPivotX(0);
        frontProgress.setScaleX(0f);
        addView(frontProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    /**
     * Listeners are removed before cancel, because cancel would otherwise call onAnimationEnd and
     * report a finish for a bar that was only stopped.
     */
    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.removeAllUpdateListeners();
            running.cancel();
        }
    }

    private void finish() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void startProgress() {
        cancelAnimation();
        // A new run always starts from empty, even when the last one stopped part way.
        frontProgress.setScaleX(0f);
        final ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f);
        progress.setDuration(duration);
        progress.addUpdateListener(animation -> frontProgress.setScaleX((Float) animation.getAnimatedValue()));
        progress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the finish report if this animator has been replaced or cancelled since it
                // started.
                if (animator == progress) {
                    animator = null;
                    finish();
                }
            }
        });
        animator = progress;
        progress.start();
    }

    public void pauseProgress() {
        // Does nothing when no animation exists, for example before startProgress or after an
        // animation has ended.
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeProgress() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Fills the bar and reports a finish straight away, as if the animation had run to its end.
     */
    public void setMax() {
        setMaxWithoutCallback();
        finish();
    }

    public void setMin() {
        setMinWithoutCallback();
        finish();
    }

    public void setMaxWithoutCallback() {
        cancelAnimation();
        frontProgress.setScaleX(1f);
    }

    public void setMinWithoutCallback() {
        cancelAnimation();
        frontProgress.setScaleX(0f);
    }

    public void reset() {
        setMinWithoutCallback();
    }

    public void clear() {
        cancelAnimation();
    }
}

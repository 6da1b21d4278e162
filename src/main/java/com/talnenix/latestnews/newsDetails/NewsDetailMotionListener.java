/*
 * Keeps the activity's transitionCompleted flag in step with the MotionLayout. The flag is false
 * while progress changes and true on completion. When a transition completes, the activity's
 * onTransitionFinished is called only if detailState is 0.
 */
package com.talnenix.latestnews.newsDetails;

import androidx.constraintlayout.motion.widget.MotionLayout;

final class NewsDetailMotionListener implements MotionLayout.TransitionListener
{
    final NewsDetailActivityNew activity;

    NewsDetailMotionListener(NewsDetailActivityNew activity){
        this.activity = activity;
    }

    @Override
    public final void onTransitionStarted(MotionLayout motionLayout, int startId, int endId){}

    @Override
    public final void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress)
    {
        // This is set on every progress change, so the flag stays false for the whole animation.
        activity.transitionCompleted = false;
    }

    @Override
    public final void onTransitionCompleted(MotionLayout motionLayout, int currentId)
    {
        activity.transitionCompleted = true;
        // Any non-zero detailState gets the completed flag but no finish callback.
        if (activity.detailState == 0)
            activity.onTransitionFinished();
    }

    @Override
    public final void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress)
    {}
}

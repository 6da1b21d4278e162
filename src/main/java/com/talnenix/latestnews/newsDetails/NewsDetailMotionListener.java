package com.talnenix.latestnews.newsDetails;

import androidx.constraintlayout.motion.widget.MotionLayout;

final class NewsDetailMotionListener implements MotionLayout.i_2
{
    final NewsDetailActivityNew activity;

    NewsDetailMotionListener(NewsDetailActivityNew activity){
        this.activity = activity;
    }

    @Override
    public final void a(){}

    @Override
    public final void b()
    {
        activity.transitionCompleted = false;
    }

    @Override
    public final void c()
    {
        // Set before the callback so onTransitionFinished sees the finished state; the callback
        // runs only while detailState is 0.
        activity.transitionCompleted = true;
        if (activity.detailState == 0)
            activity.onTransitionFinished();
    }

    @Override
    public final void d()
    {}
}

/*
 * Animation listener that sets the wrapped view to GONE when the animation it is attached to ends,
 * so the view stays hidden after fading; start and repeat events do nothing.
 */
package com.talnenix.latestnews.home;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class FadeOutAnimationListener implements Animation.AnimationListener {
    final View view;

    FadeOutAnimationListener(ImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Animation listener for the first-run hint overlay of TileEditeActivity. When the fade-out ends,
 * it hides the overlay and detaches the animation from it.
 */
package com.talnenix.latestnews.tileEdit;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

    final TileEditeActivity activity;

    FadeOutListener(TileEditeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // After the overlay is hidden, both animation references are cancelled and the view's
        // animation is set to null, so the gone overlay keeps no animation attached.
        activity.hitLayout.setVisibility(View.GONE);
        activity.hitLayout.getAnimation().cancel();
        activity.fadeOutAnimation.cancel();
        activity.hitLayout.setAnimation(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}

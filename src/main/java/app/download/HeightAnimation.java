/*
 * Animates a LinearLayout's height over 500 ms by rewriting its LayoutParams each frame and
 * requesting layout. The constructor takes the current height as the target and, in show mode,
 * zeroes the params first. If getHeight was still 0, nothing grows until the final frame, so
 * setStartHeight can supply the target after construction.
 */
package app.download;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Height counterpart of WidthAnimation: mode 0 expands the view from 0 to its start height, any
 * other mode collapses it and ends GONE. Runs for 500 ms.
 */
public final class HeightAnimation extends Animation {
    public static final int ANIMATION_SHOW = 0;

    private final View view;
    private final int mode;
    private int startHeight;
    private final ViewGroup.LayoutParams layoutParams;

    public HeightAnimation(LinearLayout view, int mode) {
        setDuration(500);
        this.view = view;
        this.mode = mode;
        this.startHeight = view.getHeight();
        this.layoutParams = view.getLayoutParams();
        if (mode == ANIMATION_SHOW) {
            layoutParams.height = 0;
        }
        // The view is made visible even when collapsing so the shrink is seen; GONE is set only on
        // the final frame.
        view.setVisibility(View.VISIBLE);
    }

    public int getViewHeight() {
        return view.getHeight();
    }

    public void setStartHeight(int height) {
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1f) {
            if (mode == ANIMATION_SHOW) {
                // Height is linear in the interpolated time: with startHeight 200, a time of 0.25
                // gives 50.
                layoutParams.height = (int) (startHeight * interpolatedTime);
            } else {
                layoutParams.height = (int) (startHeight * (1f - interpolatedTime));
            }
        } else {
            if (mode == ANIMATION_SHOW) {
                // The final frame hands the height back to WRAP_CONTENT so the content can resize
                // the view later.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.setVisibility(View.GONE);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // No requestLayout here, because the visibility change to GONE requests a layout
                // itself.
                return;
            }
        }
        view.requestLayout();
    }
}

/*
 * Animation that grows a view's width from 0 to startWidth, or shrinks it from startWidth to 0,
 * over one second by rewriting its FrameLayout.LayoutParams on each frame. The constructor records
 * the current width, resets the params and makes the view visible. At the end, applyTransformation
 * sets WRAP_CONTENT when showing and hides the view in any other mode.
 */
package app.download;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public final class WidthAnimation extends Animation {
    public WidthAnimation(View view, int type) {
        setDuration(1000);
        this.view = view;
        // A view that has not been laid out reports a width of 0, and the width then stays at 0
        // until setStartWidth supplies a target.
        startWidth = view.getWidth();
        // The cast requires FrameLayout.LayoutParams, which in practice means the view sits in a
        // FrameLayout.
        layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        this.mode = type;
        if (type == ANIMATION_SHOW) {
            layoutParams.width = 0;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setVisibility(View.VISIBLE);
    }

    public void setStartWidth(int width) {
        startWidth = width;
    }

    private int mode;

    public static final int ANIMATION_SHOW = 0;

    private View view;
    private int startWidth;
    private FrameLayout.LayoutParams layoutParams;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (interpolatedTime < 1f) {
            if (mode == ANIMATION_SHOW) {
                // With startWidth 300 at time 0.25, showing gives 75 and hiding gives 300 * 0.75 =
                // 225.
                layoutParams.width = (int) (startWidth * interpolatedTime);
            } else {
                layoutParams.width = (int) (startWidth * (1f - interpolatedTime));
            }
        } else {
            if (mode == ANIMATION_SHOW) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.setVisibility(View.GONE);
                // Returns before requestLayout, because setting GONE already triggers a new
                // layout.
                return;
            }
        }

        view.requestLayout();
    }
}

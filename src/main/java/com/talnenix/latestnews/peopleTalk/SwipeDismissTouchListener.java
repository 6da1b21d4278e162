/*
 * Lets the user swipe a view sideways to dismiss it, tracking one pointer gesture from down to up
 * or cancel. ACTION_DOWN records the start x and opens a VelocityTracker. ACTION_MOVE drags and
 * fades the view once the finger passes the touch slop. ACTION_UP chooses between sliding the view
 * out, snapping it back, or clicking it. The tracker and the swiping flag hold per-gesture state
 * and are reset on up and cancel.
 */
package com.talnenix.latestnews.peopleTalk;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a view sideways to dismiss it: the view follows the finger and fades; a swipe
 * past half its width (or a fast fling) slides it out and tells the callback, anything less puts
 * it back. A tap without movement is passed on as a click.
 */
public final class SwipeDismissTouchListener implements View.OnTouchListener {
    private final View view;
    private final PeopleTalkDialog.PeopleTalkDismissCallback callback;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    public SwipeDismissTouchListener(View view, PeopleTalkDialog.PeopleTalkDismissCallback callback) {
        this.view = view;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        this.slop = configuration.getScaledTouchSlop();
        // The fling threshold is sixteen times the platform minimum, so only a clearly fast throw
        // dismisses without crossing half the width.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Clamped to 1 so the fade and the half-width test never divide by, or compare against,
        // zero before the view is laid out.
        int width = Math.max(view.getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    // Alpha falls linearly with distance: on a 400 px view, a 100 px drag gives 1
                    // - 100/400 = 0.75, and a drag of the full width or more gives 0.
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / width));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    return false;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                // A unit of 1000 makes getXVelocity report pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // Either distance or speed dismisses. With width 400, a 250 px drag passes the 200
                // px half. A shorter drag dismisses only if it went past the slop, is fast enough,
                // and its velocity points the same way as the drag, so a fling back toward the
                // start keeps the view.
                boolean dismiss = Math.abs(deltaX) > width / 2f
                        || (swiping && Math.abs(velocityX) >= minFlingVelocity && (velocityX < 0) == (deltaX < 0));
                if (dismiss) {
                    view.animate().translationX(deltaX < 0 ? -width : width).alpha(0f).setDuration(animationTime)
                            .withEndAction(() -> {
                                callback.onDismiss();
                                view.setTranslationX(0f);
                                view.setAlpha(1f);
                            });
                } else if (swiping) {
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime);
                } else {
                    view.performClick();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                swiping = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                view.animate().translationX(0f).alpha(1f).setDuration(animationTime);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                swiping = false;
                return false;
            default:
                return false;
        }
    }
}

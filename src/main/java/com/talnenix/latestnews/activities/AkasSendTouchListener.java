/*
 * While the message field has focus, stops parent views from intercepting touches so the field can
 * scroll its own text.
 */
package com.talnenix.latestnews.activities;

import android.view.MotionEvent;
import android.view.View;

public final class AkasSendTouchListener implements View.OnTouchListener
{
    public final AkasSendActivity activity;
    
    public AkasSendTouchListener(final AkasSendActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (activity.activityContactEtxtMessage.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking with 0xFF keeps only the action code; ACTION_SCROLL lets the parent
            // intercept again and consumes the event, while every other action returns false.
            switch (motionEvent.getAction() & 0xFF) {
                case MotionEvent.ACTION_SCROLL: {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
            }
        }
        return false;
    }
}

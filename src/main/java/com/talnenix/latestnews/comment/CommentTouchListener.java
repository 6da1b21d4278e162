/*
 * Lets the comment field scroll its own text inside a scrolling parent. While the field has focus,
 * each touch asks the parent not to intercept, except ACTION_SCROLL, which gives interception back
 * and is consumed. Every other case returns false, leaving normal touch handling in place.
 */
package com.talnenix.latestnews.comment;

import android.view.MotionEvent;
import android.view.View;

public final class CommentTouchListener implements View.OnTouchListener
{
    public final CommentSendActivity activity;

    public CommentTouchListener(CommentSendActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (activity.actCommentEtxtMessage.hasFocus())
        {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_SCROLL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }
}

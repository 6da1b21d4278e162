package com.talnenix.latestnews.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not change pages by swiping; pages change only through its tabs or
 * setCurrentItem.
 */
public class NonSweepablePager extends ViewPager {

    public NonSweepablePager(Context context) {
        super(context);
    }

    public NonSweepablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

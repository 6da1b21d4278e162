/*
 * On click, asks the clicked view's parent to stop intercepting touch events.
 */
package com.talnenix.latestnews.home;

import android.view.View;

public final class DisallowInterceptClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
    }
}

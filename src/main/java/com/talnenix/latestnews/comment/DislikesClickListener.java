/*
 * Forwards a click to the sibling view with id dislikes, found through the clicked view's parent,
 * by calling its performClick.
 */
package com.talnenix.latestnews.comment;

import android.view.View;

import com.talnenix.latestnews.R;

public final class DislikesClickListener implements View.OnClickListener {

    public DislikesClickListener() {
    }

    @Override
    public final void onClick(View v) {

        View findViewById = ((View) v.getParent()).findViewById(R.id.dislikes);
        findViewById.performClick();
    }
}

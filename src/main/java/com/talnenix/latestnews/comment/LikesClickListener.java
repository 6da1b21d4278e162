/*
 * Forwards a click to the sibling view with id likes, found through the clicked view's parent, by
 * calling its performClick.
 */
package com.talnenix.latestnews.comment;

import android.view.View;

import com.talnenix.latestnews.R;

public final class LikesClickListener implements View.OnClickListener {

    public LikesClickListener() {
    }

    @Override
    public final void onClick(View v) {
        View findViewById = ((View) v.getParent()).findViewById(R.id.likes);
        findViewById.performClick();
    }
}

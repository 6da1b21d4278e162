/*
 * Hides the view given at construction whenever the listener fires, whatever view was clicked.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final View view;

    HideViewClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}

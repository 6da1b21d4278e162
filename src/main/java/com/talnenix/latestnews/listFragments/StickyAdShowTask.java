/*
 * Runnable that makes the stickyAd view of the holder's fragment visible when it runs, and does
 * nothing if that view is null.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;

public final class StickyAdShowTask implements Runnable {
    public final GeneralNewsListFragment.StickyAdViewHolder holder;

    public StickyAdShowTask(GeneralNewsListFragment.StickyAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        View view = this.holder.fragment.stickyAd;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Runnable that shows the fragment's tapsellSticky view when it runs, but only if the same
 * fragment's stickyAd is not null.
 */
package com.talnenix.latestnews.listFragments;

import android.view.View;

public final class StickyTapsellShowTask implements Runnable {
    public final GeneralNewsListFragment.StickyAdTapsellHolder holder;

    public StickyTapsellShowTask(GeneralNewsListFragment.StickyAdTapsellHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        GeneralNewsListFragment generalNewsListFragment = this.holder.fragment;
        // Only stickyAd is checked for null; tapsellSticky is used as it is.
        if (generalNewsListFragment.stickyAd != null) {
            generalNewsListFragment.tapsellSticky.setVisibility(View.VISIBLE);
        }
    }
}

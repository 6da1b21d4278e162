package com.talnenix.latestnews.akaskhoone;

import android.view.View;

public final class StickyAdRunnable implements Runnable {
    public final AkaskhooneListFragment.StickyAdOwner owner;

    public StickyAdRunnable(AkaskhooneListFragment.StickyAdOwner stickyAdOwner) {
        owner = stickyAdOwner;
    }

    @Override
    public final void run() {
        View stickyAd = owner.fragment.stickyAd;
        // stickyAd is null after unbind, so a late run does nothing.
        if (stickyAd != null) stickyAd.setVisibility(View.VISIBLE);
    }
}

/*
 * Clears the adapter's animating flag two seconds after toggleBars, re-allowing toggles, except
 * while GalleryActivity.barsLocked is set.
 */
package com.talnenix.latestnews.adapters;

import com.talnenix.latestnews.activities.GalleryActivity;

final class GalleryToggleResetTask implements Runnable {

    final GalleryPagerAdapter owner;

    GalleryToggleResetTask(GalleryPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!GalleryActivity.barsLocked)
            owner.animating = false;
    }
}

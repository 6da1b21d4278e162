/*
 * Relays the context-available event to GalleryActivityBase, whose injected flag lets injection
 * run only on the first call.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;

final class GalleryInjectListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    final GalleryActivityBase owner;
    
    GalleryInjectListener(final GalleryActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        owner.injectGalleryActivity();
    }
}

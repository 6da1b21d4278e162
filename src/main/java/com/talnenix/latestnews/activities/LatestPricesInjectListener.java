/*
 * Calls LatestPricesActivityBase's injection when the context becomes available; the base's flag
 * ensures only the first event injects anything.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;

final class LatestPricesInjectListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    final LatestPricesActivityBase owner;
    
    LatestPricesInjectListener(final LatestPricesActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        owner.injectLatestPricesActivity();
    }
}

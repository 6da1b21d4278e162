/*
 * Hands the context-available event to CoreActivityBase's injection, which its own flag limits to
 * the first call.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;

final class CoreInjectListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    final CoreActivityBase owner;
    
    CoreInjectListener(final CoreActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        owner.injectCoreActivity();
    }
}

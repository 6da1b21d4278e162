/*
 * Passes the context-available event to AkasSendActivityBase's one-time injection; the base's
 * injected flag makes any repeat event do nothing.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;

final class AkasSendActivityInjectListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    final AkasSendActivityBase owner;
    
    AkasSendActivityInjectListener(final AkasSendActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        owner.injectAkasSendActivity();
    }
}

/*
 * Forwards the context-available event to ContactActivityBase's one-time injection; the base's
 * flag makes later events do nothing.
 */
package com.talnenix.latestnews.activities;

import android.content.Context;

final class ContactInjectListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    final ContactActivityBase owner;
    
    ContactInjectListener(final ContactActivityBase owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        owner.injectContactActivity();
    }
}

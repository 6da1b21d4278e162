/*
 * Bridges the activity's context-available event to its one-time injection: the listener, added by
 * AkaskhooneBaseActivity's constructor, calls the activity's inject.
 */
package com.talnenix.latestnews.akaskhoone;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ActivityAttachCallback implements OnContextAvailableListener {

    final AkaskhooneBaseActivity activity;

    ActivityAttachCallback(AkaskhooneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}

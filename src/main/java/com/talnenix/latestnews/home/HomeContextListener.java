/*
 * Context-available listener registered by HiltHomeActivity's constructor; when the activity gets
 * its context, it starts the activity's one-time field injection.
 */
package com.talnenix.latestnews.home;

import android.content.Context;

final class HomeContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final HiltHomeActivity activity;

    HomeContextListener(HiltHomeActivity hiltHomeActivity) {
        this.activity = hiltHomeActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}

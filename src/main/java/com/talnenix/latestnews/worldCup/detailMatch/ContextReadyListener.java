/*
 * Forwards the activity's context-available callback to InjectableActivity.injectIfNeeded, so
 * dependency injection runs as soon as the activity first has a context.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import android.content.Context;

final class ContextReadyListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final InjectableActivity activity;

    ContextReadyListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectIfNeeded();
    }
}

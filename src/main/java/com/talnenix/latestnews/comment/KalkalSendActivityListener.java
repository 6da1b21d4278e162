/*
 * Forwards the context-available callback to the activity's injectActivity, which injects on its
 * first call and ignores later calls.
 */
package com.talnenix.latestnews.comment;

import android.content.Context;

final class KalkalSendActivityListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final KalkalSendActivityBase activity;

    KalkalSendActivityListener(final KalkalSendActivityBase base) {
        activity = base;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        // The context argument is unused; only the timing of this callback matters.
        this.activity.injectActivity();
    }
}

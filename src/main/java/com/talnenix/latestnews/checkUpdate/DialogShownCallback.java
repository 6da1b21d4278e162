/*
 * Runs the activity's inject method as soon as its context becomes available, so dependencies are
 * in place before the activity uses them.
 */
package com.talnenix.latestnews.checkUpdate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class DialogShownCallback implements OnContextAvailableListener {
    final GeneratedComponentActivity activity;

    DialogShownCallback(GeneratedComponentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}

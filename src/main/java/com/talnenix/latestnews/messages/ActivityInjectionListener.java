/*
 * Passes the activity's context-available callback on to injectIfNeeded, so injection starts once
 * a Context is attached; the Context argument itself is not used.
 */
package com.talnenix.latestnews.messages;

import android.content.Context;

final class ActivityInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final Hilt_MessagesActivity activity;

    ActivityInjectionListener(Hilt_MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context c) {
        activity.injectIfNeeded();
    }
}

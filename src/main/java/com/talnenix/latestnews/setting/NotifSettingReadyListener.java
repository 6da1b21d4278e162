/*
 * Registered by NotifSettingActivityBase's constructor; when the context becomes available it
 * triggers the activity's injection, which ignores repeat calls.
 */
package com.talnenix.latestnews.setting;

import android.content.Context;

final class NotifSettingReadyListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final NotifSettingActivityBase owner;

    NotifSettingReadyListener(NotifSettingActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivityOnce();
    }
}

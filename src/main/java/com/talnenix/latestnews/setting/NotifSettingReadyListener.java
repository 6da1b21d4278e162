package com.talnenix.latestnews.setting;

import android.content.Context;

final class NotifSettingReadyListener implements d.b_2 {

    final NotifSettingActivityBase owner;

    NotifSettingReadyListener(NotifSettingActivityBase owner) {
        this.owner = owner;
    }

    /**
     * Called when the activity is ready. injectActivityOnce ignores every call after the first.
     */
    @Override
    public final void a(Context context) {
        this.owner.injectActivityOnce();
    }
}

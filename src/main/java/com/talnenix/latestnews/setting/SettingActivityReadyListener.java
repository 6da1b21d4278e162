/*
 * Registered by SettingActivityBase's constructor; when the context is available it triggers the
 * activity's injection, which ignores later calls.
 */
package com.talnenix.latestnews.setting;

import android.content.Context;

final class SettingActivityReadyListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final SettingActivityBase owner;

    SettingActivityReadyListener(SettingActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivityOnce();
    }
}

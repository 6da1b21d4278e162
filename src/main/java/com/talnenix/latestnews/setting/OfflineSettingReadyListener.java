/*
 * Registered by OfflineSettingActivityBase's constructor; once the context is available it calls
 * the activity's injection, which runs only on the first call.
 */
package com.talnenix.latestnews.setting;

import android.content.Context;

final class OfflineSettingReadyListener implements androidx.activity.contextaware.OnContextAvailableListener {

    final OfflineSettingActivityBase owner;

    OfflineSettingReadyListener(OfflineSettingActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectActivityOnce();
    }
}

package com.talnenix.latestnews.setting;

import android.content.Context;

final class SettingActivityReadyListener implements d.b_2 {

    final SettingActivityBase owner;

    SettingActivityReadyListener(SettingActivityBase owner) {
        this.owner = owner;
    }

    /**
     * Forwards readiness to the owner. Injection itself happens only on the first call.
     */
    @Override
    public final void a(Context context) {
        this.owner.injectActivityOnce();
    }
}

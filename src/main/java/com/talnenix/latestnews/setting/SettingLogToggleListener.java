/*
 * Logs an analytics event under "SettingActivity" on every change of the switch. The message is a
 * fixed label ending in a hyphen followed by the new state, so checking it logs a message ending
 * in "-true".
 */
package com.talnenix.latestnews.setting;

import android.content.Context;
import android.widget.CompoundButton;

import analytics.AnalyticsTracker;

public final class SettingLogToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingNewActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Context context = this.activity;
        String message = "نمایش عکس-" + isChecked;
        AnalyticsTracker.logEvent("SettingActivity", message, context);
    }

    public SettingLogToggleListener(SettingNewActivity activity) {
        this.activity = activity;
    }
}

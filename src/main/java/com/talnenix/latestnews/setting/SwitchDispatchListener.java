/*
 * A switch listener shared by two settings screens. mode picks the handler, and host is cast to
 * the activity type that mode expects.
 */
package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

import com.talnenix.latestnews.activities.RuntimePermissionsActivity;

public final class SwitchDispatchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final RuntimePermissionsActivity host;

    public SwitchDispatchListener(RuntimePermissionsActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mode 0 goes to AOfflineSettingActivity with the new state. Any other mode calls
        // saveProvinceSubscription, which reads the switch itself. A host of the wrong type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                AOfflineSettingActivity.onOfflineSwitchChanged((AOfflineSettingActivity) host, isChecked);
                return;
            default:
                NotifSettingActivity.saveProvinceSubscription((NotifSettingActivity) host);
                return;
        }
    }
}

/*
 * Forwards every checked change to NotifSettingActivity.setSubOptionsEnabled, ignoring the button
 * and the new state; that method receives only the activity.
 */
package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

public final class NotifSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final NotifSettingActivity activity;

    public NotifSettingSwitchListener(NotifSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        NotifSettingActivity.setSubOptionsEnabled(this.activity);
    }
}

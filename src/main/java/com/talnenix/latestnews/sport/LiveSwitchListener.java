/*
 * Turns each check change on the live switch into a ToggleState event, carrying the new checked
 * value and true, on the default EventBus.
 */
package com.talnenix.latestnews.sport;

import android.widget.CompoundButton;

import app.download.ToggleState;

public final class LiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = SportActivity.DEFAULT_INDEX;
        org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(isChecked, true));
    }
}

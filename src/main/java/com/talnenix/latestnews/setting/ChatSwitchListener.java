package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

import app.policy.BlockAllFlag;

/**
 * Saves the chat setting on the server.
 */
public final class ChatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingNewActivity activity;

    public ChatSwitchListener(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is inverted: switch on means chat is allowed, so block-all is false.
        activity.apiService.saveSettings(new BlockAllFlag(!isChecked))
                .e(sd.a_2.b())
                .a(ed.b_2.a()).b(3).c(new SettingRequestObserver(activity));
    }
}

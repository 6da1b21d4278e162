/*
 * Saves the chat switch to the server each time it changes: the switch state is inverted into a
 * BlockAllFlag.
 */
package com.talnenix.latestnews.setting;

import android.widget.CompoundButton;

import app.policy.BlockAllFlag;

public final class ChatSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingNewActivity activity;

    public ChatSwitchListener(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switch on means chat is allowed, so the flag gets !isChecked. The request runs on the io
        // scheduler and is retried up to three times. Its result arrives on the main thread in a
        // SettingRequestObserver.
        activity.apiService.saveSettings(new BlockAllFlag(!isChecked))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).retry(3).subscribe(new SettingRequestObserver(activity));
    }
}

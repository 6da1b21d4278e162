/*
 * Shows the seek bar's progress, followed by a fixed word, in the offline count text on every
 * change, whether from the user or from code; start and stop tracking are ignored.
 */
package com.talnenix.latestnews.setting;

import android.widget.SeekBar;

final class OfflineCountSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MOfflineSettingActivity activity;

    OfflineCountSeekListener(MOfflineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MOfflineSettingActivity act = this.activity;
        act.ActSettingOfflineTxtCount.setText(progress + " خبر");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Keeps the font size preview of SettingNewActivity in step with its seek bar. The chosen size is
 * written into the activity's fontSize field, which onPause later saves.
 */
package com.talnenix.latestnews.setting;

import android.widget.SeekBar;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingNewActivity activity;

    FontSizeSeekListener(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress below minFontSize is raised to it: progress 8 gives 12, and progress 20 stays
        // 20.
        activity.fontSize = progress > activity.minFontSize ? progress : activity.minFontSize;
        // The sample is drawn smaller than the stored size by the excess_size_font_header integer
        // resource.
        activity.ActSettingTxtSample.setTextSize(activity.fontSize - AppContext.context.getResources().getInteger(R.integer.excess_size_font_header));
        activity.ActSettingTxtSize.setText(activity.fontSize + "");
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Writes the given percent into the offline percent text as "%" followed by the number, so 40
 * shows "%40". It touches a view, so run it on the UI thread.
 */
package com.talnenix.latestnews.setting;

public final class OfflinePercentUpdater implements Runnable {

    public final MOfflineSettingActivity activity;

    public final int percent;

    public OfflinePercentUpdater(MOfflineSettingActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        this.activity.ActSettingOfflineTxtPercent.setText("%" + this.percent);
    }
}

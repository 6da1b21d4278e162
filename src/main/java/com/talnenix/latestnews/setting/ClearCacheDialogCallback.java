/*
 * Handles the clear-cache dialog buttons: negative only closes it, while positive clears Glide's
 * memory cache at once, starts a background thread for the disk cache, resets the clear row's
 * subtitle and closes the dialog.
 */
package com.talnenix.latestnews.setting;

import com.bumptech.glide.Glide;
import com.talnenix.latestnews.R;

final class ClearCacheDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final SettingNewActivity activity;

    ClearCacheDialogCallback(SettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        SettingNewActivity act = this.activity;

        Glide.get(act.getApplicationContext()).clearMemory();

        // Glide's clearDiskCache must not run on the main thread, so it gets its own thread.
        new Thread(new ClearGlideCacheRunnable(this)).start();

        act.ActSettingClear.setSubtitle(act.getString(R.string.str_setting_subtitle_clear));

        dialog.dismiss();
    }
}

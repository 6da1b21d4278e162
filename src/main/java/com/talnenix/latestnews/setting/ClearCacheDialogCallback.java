package com.talnenix.latestnews.setting;

import com.bumptech.glide.Glide;
import com.talnenix.latestnews.R;

final class ClearCacheDialogCallback extends com.afollestad.materialdialogs.d_2.c_2 {

    final SettingNewActivity activity;

    ClearCacheDialogCallback(SettingNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Negative action: just closes the dialog.
     */
    @Override
    public final void a(com.afollestad.materialdialogs.d_2 dialog) {
        dialog.dismiss();
    }

    @Override
    public final void b(com.afollestad.materialdialogs.d_2 dialog) {
        SettingNewActivity act = this.activity;

        Glide.c(act.getApplicationContext()).b();

        new Thread(new ClearGlideCacheRunnable(this)).start();

        act.ActSettingClear.setSubtitle(act.getString(R.string.str_setting_subtitle_clear));

        dialog.dismiss();
    }
}

package com.talnenix.latestnews.home;

final class WhatsNewDialogCallback extends com.afollestad.materialdialogs.d_2.c_2 {
    final HomeActivity activity;

    WhatsNewDialogCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void b(com.afollestad.materialdialogs.d_2 dialog) {
        HomeActivity homeActivity = this.activity;
        // commit() writes synchronously, so the flag is saved before loadWeather runs.
        homeActivity.defaultPrefs.edit().putBoolean("whatsnew", false).commit();
        homeActivity.loadWeather();
    }
}

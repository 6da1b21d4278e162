/*
 * Positive-button callback for the what's-new dialog: it turns "preference_whatsnew" off with a
 * synchronous commit(), so the write finishes before the activity's loadWeather() is called.
 */
package com.talnenix.latestnews.home;

final class WhatsNewDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final HomeActivity activity;

    WhatsNewDialogCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        HomeActivity homeActivity = this.activity;
        homeActivity.prefs.edit().putBoolean("preference_whatsnew", false).commit();
        homeActivity.loadWeather();
    }
}

package com.talnenix.latestnews.home;

import android.content.Context;

/**
 * Calls inject() when the registered callback fires. Repeat calls do nothing because inject()
 * guards itself.
 */
final class HomeContextListener implements d.b_2 {
    final HiltHomeActivity activity;

    HomeContextListener(HiltHomeActivity hiltHomeActivity) {
        this.activity = hiltHomeActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}

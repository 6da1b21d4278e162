package com.talnenix.latestnews.worldCup.detailMatch;

import android.content.Context;

/**
 * Registered in InjectableActivity's constructor, it runs injection once the context callback
 * fires.
 */
final class ContextReadyListener implements d.b_2 {
    final InjectableActivity activity;

    ContextReadyListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.injectIfNeeded();
    }
}

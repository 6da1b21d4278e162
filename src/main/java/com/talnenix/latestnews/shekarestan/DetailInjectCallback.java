/*
 * Context-available callback that runs the detail activity's one-time injection;
 * Hilt_ShekarestanDetailActivity registers it in its constructor, so injection waits until the
 * activity has a context.
 */
package com.talnenix.latestnews.shekarestan;

import android.content.Context;

/**
 * Forwards onContextAvailable(context) to injectDetail and ignores the context.
 */
final class DetailInjectCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    final Hilt_ShekarestanDetailActivity activity;

    DetailInjectCallback(Hilt_ShekarestanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectDetail();
    }
}

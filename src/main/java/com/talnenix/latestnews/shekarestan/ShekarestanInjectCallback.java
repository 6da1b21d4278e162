/*
 * Context-available callback that HiltShekarestanActivity registers in its constructor. When the
 * activity gets its context, the callback calls injectShekarestan, which performs the one-time
 * injection.
 */
package com.talnenix.latestnews.shekarestan;

import android.content.Context;

/**
 * Forwards onContextAvailable(context) to injectShekarestan and ignores the context.
 */
final class ShekarestanInjectCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    final HiltShekarestanActivity activity;

    ShekarestanInjectCallback(HiltShekarestanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectShekarestan();
    }
}

package com.talnenix.latestnews.shekarestan;

import android.content.Context;

/**
 * Forwards a(context) to injectShekarestan and ignores the context.
 */
final class ShekarestanInjectCallback implements d.b_2 {
    final HiltShekarestanActivity activity;

    ShekarestanInjectCallback(HiltShekarestanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.injectShekarestan();
    }
}

package com.talnenix.latestnews.tileEdit;

import android.content.Context;

/**
 * Registered from the InjectableActivity constructor; each call forwards to injectActivity, which
 * runs only once.
 */
final class InjectCallback implements d.b_2 {

    final InjectableActivity owner;

    InjectCallback(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Context context) {
        owner.injectActivity();
    }
}

package com.talnenix.latestnews.sport;

import android.content.Context;

import d.b_2;

/**
 * Created in the InjectableActivity constructor. Its callback triggers member injection once a
 * Context is available.
 */
final class ContextAvailableCallback implements b_2 {

    final InjectableActivity injectable;

    ContextAvailableCallback(InjectableActivity injectable) {
        this.injectable = injectable;
    }

    @Override
    public final void a(Context context) {
        this.injectable.injectMembers();
    }
}

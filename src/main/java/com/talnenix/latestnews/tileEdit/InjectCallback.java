/*
 * Context-available callback that starts the owning activity's one-time dependency injection as
 * soon as its context exists.
 */
package com.talnenix.latestnews.tileEdit;

import android.content.Context;

final class InjectCallback implements androidx.activity.contextaware.OnContextAvailableListener {

    final InjectableActivity owner;

    InjectCallback(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectActivity();
    }
}

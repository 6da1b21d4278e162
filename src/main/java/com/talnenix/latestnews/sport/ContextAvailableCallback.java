/*
 * Passes the activity's context-available signal to InjectableActivity.injectMembers, so injection
 * starts once the activity has a Context.
 */
package com.talnenix.latestnews.sport;

import android.content.Context;



final class ContextAvailableCallback implements androidx.activity.contextaware.OnContextAvailableListener {

    final InjectableActivity injectable;

    ContextAvailableCallback(InjectableActivity injectable) {
        this.injectable = injectable;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injectable.injectMembers();
    }
}

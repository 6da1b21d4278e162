/*
 * Runs the activity's one-time dependency injection as soon as a context is available, by calling
 * injectIfNecessary on the activity it was given.
 */
package com.talnenix.latestnews.conversation.blocks;

import android.content.Context;

final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    final Hilt_BlockUsersActivity activity;

    ActivityContextListener(Hilt_BlockUsersActivity hiltBlockUsersActivity) {
        this.activity = hiltBlockUsersActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNecessary();
    }
}

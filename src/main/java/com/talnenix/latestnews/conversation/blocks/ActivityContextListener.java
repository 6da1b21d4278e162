package com.talnenix.latestnews.conversation.blocks;

import android.content.Context;

final class ActivityContextListener implements d.b_2 {
    final Hilt_BlockUsersActivity activity;

    ActivityContextListener(Hilt_BlockUsersActivity hiltBlockUsersActivity) {
        this.activity = hiltBlockUsersActivity;
    }

    /**
     * Forwards the callback to injectIfNecessary(), which guards against injecting twice.
     */
    @Override
    public final void a(Context context) {
        this.activity.injectIfNecessary();
    }
}

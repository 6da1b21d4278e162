package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;

/**
 * Registered from the activity constructor. When a context arrives, it starts injection.
 */
final class ProfileNewContextListener
        implements d.b_2 {
    final ProfileNewInjectingActivity activity;

    ProfileNewContextListener(ProfileNewInjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        this.activity.injectIfNeeded();
    }
}

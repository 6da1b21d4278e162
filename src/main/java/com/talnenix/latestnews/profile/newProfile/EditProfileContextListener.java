/*
 * Starts Hilt injection for the edit-profile activity. EditProfileInjectingActivity's constructor
 * registers it, and once the activity's context is available it calls injectIfNeeded, whose flag
 * makes repeat calls do nothing.
 */
package com.talnenix.latestnews.profile.newProfile;

import android.content.Context;

final class EditProfileContextListener
        implements androidx.activity.contextaware.OnContextAvailableListener {
    final EditProfileInjectingActivity activity;

    EditProfileContextListener(EditProfileInjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNeeded();
    }
}

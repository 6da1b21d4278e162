/*
 * Listener that Hilt_UserLoginActivity's constructor registers; once the activity's context
 * becomes available it calls injectIfNeeded, which injects at most once.
 */
package com.talnenix.latestnews.profile.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ActivityContextListener implements OnContextAvailableListener {
  final Hilt_UserLoginActivity activity;

  ActivityContextListener(Hilt_UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.injectIfNeeded();
  }
}

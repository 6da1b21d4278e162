package com.talnenix.latestnews.profile.login;

import android.content.Context;

import callbacks.ContextReadyListener;

final class ActivityContextListener implements ContextReadyListener {
  final Hilt_UserLoginActivity activity;

  ActivityContextListener(Hilt_UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextReady(Context context) {
    // injectIfNeeded makes repeat callbacks harmless; the activity is injected only once.
    activity.injectIfNeeded();
  }
}

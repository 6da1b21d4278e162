/*
 * Bridges the activity's context-available callback to Hilt_UserSendsActivity.inject, so members
 * are injected once a context exists; the context argument itself is not used.
 */
package com.talnenix.latestnews.profile.userSends;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class UserSendsActivityContextListener implements OnContextAvailableListener {
  final Hilt_UserSendsActivity activity;

  UserSendsActivityContextListener(Hilt_UserSendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}

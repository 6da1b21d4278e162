/*
 * Bridges the activity's context-available callback to Hilt_OtherUserActivity.inject, so members
 * are injected once a context exists; the context argument itself is not used.
 */
package com.talnenix.latestnews.profile.otherUser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class OtherUserActivityContextListener implements OnContextAvailableListener {
  final Hilt_OtherUserActivity activity;

  OtherUserActivityContextListener(Hilt_OtherUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}

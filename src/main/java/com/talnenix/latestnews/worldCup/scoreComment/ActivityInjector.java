/*
 * Forwards the activity's context-available callback to the owner's inject, which the owner guards
 * so it runs only once.
 */
package com.talnenix.latestnews.worldCup.scoreComment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ActivityInjector implements OnContextAvailableListener {

  final ScoreCommentBaseActivity owner;

  ActivityInjector(ScoreCommentBaseActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    owner.inject();
  }
}

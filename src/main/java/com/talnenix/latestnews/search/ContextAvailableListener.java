/*
 * Runs the owning SearchBaseActivity's one-time injection as soon as that activity's context
 * becomes available; the activity's constructor registers this listener.
 */
package com.talnenix.latestnews.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

final class ContextAvailableListener implements OnContextAvailableListener {
   final SearchBaseActivity activity;

   ContextAvailableListener(SearchBaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContextAvailable(Context context) {
      this.activity.injectActivity();
   }
}

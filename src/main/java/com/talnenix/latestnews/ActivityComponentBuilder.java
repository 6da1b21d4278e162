/*
 * Builds an ActivityComponentImpl from one Activity plus the application and retained components
 * fixed at construction. activity(...) rejects null and returns the builder so calls can chain.
 * build() checks that an activity was set, so calling it first fails.
 */
package com.talnenix.latestnews;

import android.app.Activity;

final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  @Override
  public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
    // fails fast on a null activity
    activity.getClass();
    this.activity = activity;
    return this;
  }

  @Override
  public final dagger.hilt.android.components.ActivityComponent build() {
    // Each build() makes a new component, and the stored activity stays, so repeated builds reuse
    // the same activity.
    dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
  }

  ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
}

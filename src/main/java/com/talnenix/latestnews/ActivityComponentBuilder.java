package com.talnenix.latestnews;

import android.app.Activity;

final class ActivityComponentBuilder implements sc.a_2 {
  private final ApplicationComponentImpl applicationComponent;

  private final ActivityRetainedComponentImpl activityRetainedComponent;

  private Activity activity;

  @Override
  public final sc.a_2 a(Activity activity) {
    // fails fast on a null activity
    activity.getClass();
    // The activity must be set through here before build. Each call replaces the earlier one.
    this.activity = activity;
    return this;
  }

  @Override
  public final qc.a_2 build() {
    z7.b_2.g(Activity.class, activity);
    // Each build makes a new component sharing the application and retained components given at
    // construction.
    return new ActivityComponentImpl(applicationComponent, activityRetainedComponent, activity);
  }

  ActivityComponentBuilder(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }
}

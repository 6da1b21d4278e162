package com.talnenix.latestnews;

import app.network2.AppApiModule;

public final class ApplicationComponentBuilder {
  private tc.a_2 applicationModule;

  private AppApiModule activityRetainedModule;

  ApplicationComponentBuilder() {
  }

  public final void applicationModule(tc.a_2 module) {
    this.applicationModule = module;
  }

  public final BaseReceiver build() {
    z7.b_2.g(tc.a_2.class, applicationModule);
    // Only build assigns this field, so the first build creates the module and later builds reuse
    // it.
    if (activityRetainedModule == null) {
      this.activityRetainedModule = new AppApiModule();
    }
    return new ApplicationComponentImpl(applicationModule, activityRetainedModule);
  }
}

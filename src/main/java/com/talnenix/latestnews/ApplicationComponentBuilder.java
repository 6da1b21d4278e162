/*
 * Builds the application component, returned as BaseReceiver, from an ApplicationContextModule and
 * an AppApiModule. applicationModule(...) must be called before build(), which otherwise fails its
 * requirement check. Since appApiModule is still null at that point, build() creates a default
 * AppApiModule.
 */
package com.talnenix.latestnews;

import app.network2.AppApiModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

public final class ApplicationComponentBuilder {
  private ApplicationContextModule applicationModule;

  private AppApiModule appApiModule;

  ApplicationComponentBuilder() {
  }

  public final void applicationModule(ApplicationContextModule module) {
    this.applicationModule = module;
  }

  public final BaseReceiver build() {
    Preconditions.checkBuilderRequirement(applicationModule, ApplicationContextModule.class);
    if (appApiModule == null) {
      this.appApiModule = new AppApiModule();
    }
    return new ApplicationComponentImpl(applicationModule, appApiModule);
  }
}

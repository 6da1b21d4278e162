/*
 * Application base that builds the dependency component lazily through
 * ApplicationComponentManager. On the first onCreate it asks that component to refresh, before the
 * framework's own onCreate runs.
 */
package com.talnenix.latestnews;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class HiltBaseApplication extends MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  /**
   * The component is built only when generatedComponent() is first called.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Gives the builder a context module holding this application; the component later uses it
      // for the Application and Context it provides.
      ApplicationComponentBuilder builder = new ApplicationComponentBuilder();
      dagger.hilt.android.internal.modules.ApplicationContextModule module = new dagger.hilt.android.internal.modules.ApplicationContextModule(HiltBaseApplication.this);
      builder.applicationModule(module);
      return builder.build();
    }
  });

  private boolean initialized = false;

  @Override
  public void onCreate() {
    // The flag keeps the refresh to a single run, even if onCreate is called again.
    if (!initialized) {
      initialized = true;
      Refreshable component = ((Refreshable) generatedComponent());
      // This cast throws a ClassCastException unless the concrete application class is an
      // AppContext.
      AppContext context = ((AppContext) this);
      component.refresh();
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}

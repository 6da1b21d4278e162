package com.talnenix.latestnews;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

abstract class HiltBaseApplication extends MultiDexApplication implements uc.b_2 {
  /**
   * The component is built only when i() first asks generatedComponent() for it.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      ApplicationComponentBuilder builder = new ApplicationComponentBuilder();
      tc.a_2 module = new tc.a_2(HiltBaseApplication.this);
      builder.setApplicationModule(module);
      return builder.build();
    }
  });

  private boolean initialized = false;

  @Override
  public void onCreate() {
    // The guard runs refresh() at most once, even if onCreate is called again. It runs before
    // super.onCreate.
    if (!initialized) {
      initialized = true;
      Refreshable component = ((Refreshable) i());
      AppContext context = ((AppContext) this);
      component.refresh();
    }
    super.onCreate();
  }

  @Override
  public final Object i() {
    return componentManager.generatedComponent();
  }
}

/*
 * Retained-scope component built over the application component. activityComponentBuilder()
 * returns a new builder on each call, each tied to this instance. getActivityRetainedLifecycle()
 * reads a provider that DoubleCheck wraps in the constructor, so the lifecycle factory runs at
 * most once and later calls return that same object.
 */
package com.talnenix.latestnews;

final class ActivityRetainedComponentImpl extends BaseComponent {
  private final ApplicationComponentImpl applicationComponent;

  /**
   * activityComponentBuilder() passes this instance on, so all activity builders share one retained component.
   */
  private final ActivityRetainedComponentImpl self = this;

  private javax.inject.Provider lazyProvider;

  /**
   * Calls the Hilt lifecycle factory on every get(); only the DoubleCheck wrapper applied in the
   * constructor makes the result shared.
   */
  private static final class LazyProvider<T> implements javax.inject.Provider<T> {
    @Override
    public final T get() {
      return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
  }

  ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    // getActivityRetainedLifecycle() hands out whatever this provider yields, cast to ActivityRetainedLifecycle.
    this.lazyProvider = dagger.internal.DoubleCheck.provider(new LazyProvider<>());
  }

  @Override
  public final dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(applicationComponent, self);
  }

  @Override
  public final dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return ((dagger.hilt.android.ActivityRetainedLifecycle) (lazyProvider.get()));
  }
}

package com.talnenix.latestnews;

final class ActivityRetainedComponentImpl extends BaseComponent {
  private final ApplicationComponentImpl applicationComponent;

  /**
   * b() passes this instance on, so all activity builders share one retained component.
   */
  private final ActivityRetainedComponentImpl self = this;

  private ue.a_2 lazyProvider;

  private static final class LazyProvider<T> implements ue.a_2<T> {
    @Override
    public final T get() {
      return (T) dagger.hilt.android.internal.managers.d_2.a();
    }
  }

  ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
    // a() hands out whatever this provider yields, cast to pc.a_2.
    this.lazyProvider = vc.a_2.a(new LazyProvider<>());
  }

  @Override
  public final sc.a_2 b() {
    return new ActivityComponentBuilder(applicationComponent, self);
  }

  @Override
  public final pc.a_2 a() {
    return ((pc.a_2) (lazyProvider.get()));
  }
}

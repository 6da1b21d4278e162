package com.talnenix.latestnews;

import androidx.fragment.app.Fragment;

final class FragmentComponentBuilder implements sc.c_2 {
  private final ApplicationComponentImpl applicationComponent;

  private Fragment fragment;

  @Override
  public final sc.c_2 a(Fragment fragment) {
    // fails fast on a null fragment
    fragment.getClass();
    // The fragment must be set through here before build.
    this.fragment = fragment;
    return this;
  }

  @Override
  public final qc.c_2 build() {
    z7.b_2.g(Fragment.class, fragment);
    // Each call returns a new ApiRepositoryImpl over the application component.
    return new ApiRepositoryImpl(applicationComponent);
  }

  FragmentComponentBuilder(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.applicationComponent = applicationComponent;
  }
}

/*
 * Collects a Fragment and builds a fragment component over the application component given at
 * construction. fragment(...) rejects null and returns the builder so calls can chain. build()
 * checks that a fragment was set before creating the component, so it must come after
 * fragment(...).
 */
package com.talnenix.latestnews;

import androidx.fragment.app.Fragment;

final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private Fragment fragment;

  @Override
  public final dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment) {
    // fails fast on a null fragment
    fragment.getClass();
    this.fragment = fragment;
    return this;
  }

  @Override
  public final dagger.hilt.android.components.FragmentComponent build() {
    dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    // Each call returns a new MembersInjectorImpl over the application component.
    return new MembersInjectorImpl(applicationComponent);
  }

  FragmentComponentBuilder(ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent,
      ActivityComponentImpl activityComponent) {
    this.applicationComponent = applicationComponent;
  }
}

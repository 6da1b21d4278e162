/*
 * Builds retained components: each build() call returns a new ActivityRetainedComponentImpl over
 * the application component fixed at construction and needs no other input.
 */
package com.talnenix.latestnews;

final class ComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  @Override
  public final dagger.hilt.android.components.ActivityRetainedComponent build() {
    return new ActivityRetainedComponentImpl(applicationComponent);
  }

  ComponentBuilder(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }
}

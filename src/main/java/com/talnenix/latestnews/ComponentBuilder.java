package com.talnenix.latestnews;

final class ComponentBuilder implements sc.b_2 {
  private final ApplicationComponentImpl applicationComponent;

  @Override
  public final qc.b_2 build() {
    // Every call creates a new retained component over the same application component.
    return new ActivityRetainedComponentImpl(applicationComponent);
  }

  ComponentBuilder(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }
}

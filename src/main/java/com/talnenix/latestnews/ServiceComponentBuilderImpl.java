package com.talnenix.latestnews;

import android.app.Service;

import java.util.Objects;

/**
 * Collects the Service before build(); service(Service) must be called first.
 */
final class ServiceComponentBuilderImpl implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private Service service;

  ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;

  }

  @Override
  public final dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service) {
    // A null Service is rejected here, when it is set, rather than at build().
    this.service = Objects.requireNonNull(service);
    return this;
  }

  @Override
  public final dagger.hilt.android.components.ServiceComponent build() {
    // The stored Service goes to checkBuilderRequirement. ServiceInjector is built from the application component
    // alone.
    dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceInjector(applicationComponent);
  }
}

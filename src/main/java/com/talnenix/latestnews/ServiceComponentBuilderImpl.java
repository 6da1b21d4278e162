package com.talnenix.latestnews;

import android.app.Service;

import java.util.Objects;

/**
 * Collects the Service before build(); a(Service) must be called first.
 */
final class ServiceComponentBuilderImpl implements sc.d_2 {
  private final ApplicationComponentImpl service;

  private Service serviceComponent;

  ServiceComponentBuilderImpl(ApplicationComponentImpl service) {
    this.service = service;

  }

  @Override
  public final sc.d_2 a(Service service) {
    // A null Service is rejected here, when it is set, rather than at build().
    this.serviceComponent = Objects.requireNonNull(service);
    return this;
  }

  @Override
  public final qc.d_2 build() {
    // The stored Service goes to z7.b_2.g. ServiceInjector is built from the application component
    // alone.
    z7.b_2.g(Service.class, serviceComponent);
    return new ServiceInjector(service);
  }
}

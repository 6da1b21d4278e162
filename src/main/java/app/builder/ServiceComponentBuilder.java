/*
 * Builder contract that takes a Service and then produces a Hilt service component.
 */
package app.builder;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

public interface ServiceComponentBuilder {
    ServiceComponentBuilder withService(Service service);

    ServiceComponent build();
}

package app.builder;

import android.app.Service;

import app.component.ServiceComponent;

/**
 * withService returns a builder, so calls can be chained before build.
 */
public interface ServiceComponentBuilder {
    ServiceComponentBuilder withService(Service service);

    ServiceComponent build();
}

package perf.inject;

import app.util3.AppUtils;
import inject.InjectionProvider;
import provider.DependencyProvider;
import transport.TransportFactory;

public final class TransportFactoryProvider implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // This hands out the provider itself, not a TransportFactory.
        DependencyProvider<TransportFactory> previous = this.components.getTransportFactoryProvider();
        AppUtils.checkNonNullResult(previous);
        return previous;
    }

    public TransportFactoryProvider(PerfComponents components) {
        super();
        this.components = components;
    }
}

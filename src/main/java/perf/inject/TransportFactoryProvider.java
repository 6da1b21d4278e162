/*
 * Returns the Firebase Provider of TransportFactory kept in PerfComponents, so callers obtain the
 * factory by calling get on it. A null provider makes Preconditions throw NullPointerException.
 */
package perf.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.datatransport.TransportFactory;

public final class TransportFactoryProvider implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        com.google.firebase.inject.Provider<TransportFactory> previous = this.components.getTransportFactoryProvider();
        Preconditions.checkNotNullFromProvides(previous);
        return previous;
    }

    public TransportFactoryProvider(PerfComponents components) {
        super();
        this.components = components;
    }
}

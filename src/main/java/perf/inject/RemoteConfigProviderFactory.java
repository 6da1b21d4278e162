/*
 * Returns the Firebase Provider of RemoteConfigComponent stored in PerfComponents, not a
 * RemoteConfigComponent itself, so callers call get on the result. A null provider fails the
 * Preconditions check with NullPointerException.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import javax.inject.Provider;


public final class RemoteConfigProviderFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        com.google.firebase.inject.Provider<RemoteConfigComponent> previous = this.components.getRemoteConfigProvider();
        Preconditions.checkNotNullFromProvides(previous);
        return previous;
    }

    public RemoteConfigProviderFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

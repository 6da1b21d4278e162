/*
 * Provider for the shared RemoteConfigManager from getInstance(). The getClass() call on
 * components only makes get throw NullPointerException when components is null, and a null
 * instance fails the Preconditions check.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.config.RemoteConfigManager;
import javax.inject.Provider;

public final class RemoteConfigManagerFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        this.components.getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    public RemoteConfigManagerFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

/*
 * Provider for the shared ConfigResolver from getInstance(). components is touched only by
 * getClass(), which throws NullPointerException when it is null, and a null instance also fails
 * the Preconditions check.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.config.ConfigResolver;
import javax.inject.Provider;

public final class PerfConfigFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        this.components.getClass();
        ConfigResolver instance = ConfigResolver.getInstance();
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    public PerfConfigFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

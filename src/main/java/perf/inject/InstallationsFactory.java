/*
 * Provider that hands out the FirebaseInstallationsApi given to PerfComponents at construction.
 * Each get returns that same instance, and fails with NullPointerException from Preconditions when
 * it is null.
 */
package perf.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

public final class InstallationsFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // Returns the FirebaseInstallationsApi held by components, after the AppUtils.checkNonNullResult
        // call.
        FirebaseInstallationsApi previous = this.components.getInstallations();
        Preconditions.checkNotNullFromProvides(previous);
        return previous;
    }

    public InstallationsFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

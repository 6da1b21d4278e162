package perf.inject;

import app.util3.AppUtils;
import inject.InjectionProvider;
import installations.Installations;

public final class InstallationsFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // Returns the Installations held by components, after the AppUtils.checkNonNullResult
        // call.
        Installations previous = this.components.getInstallations();
        AppUtils.checkNonNullResult(previous);
        return previous;
    }

    public InstallationsFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

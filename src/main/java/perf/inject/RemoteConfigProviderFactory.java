package perf.inject;

import app.util3.AppUtils;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import inject.InjectionProvider;
import provider.DependencyProvider;

public final class RemoteConfigProviderFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // This hands out the provider itself, not a RemoteConfigComponent.
        DependencyProvider<RemoteConfigComponent> previous = this.components.getRemoteConfigProvider();
        AppUtils.checkNonNullResult(previous);
        return previous;
    }

    public RemoteConfigProviderFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

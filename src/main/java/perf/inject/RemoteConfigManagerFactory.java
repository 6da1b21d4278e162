package perf.inject;

import app.util3.AppUtils;
import com.google.firebase.perf.config.RemoteConfigManager;
import inject.InjectionProvider;

public final class RemoteConfigManagerFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // getClass() only dereferences components, so a null components throws here. The value
        // returned is the RemoteConfigManager singleton.
        this.components.getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        AppUtils.checkNonNullResult(instance);
        return instance;
    }

    public RemoteConfigManagerFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

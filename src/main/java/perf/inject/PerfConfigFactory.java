package perf.inject;

import app.util3.AppUtils;
import com.google.firebase.perf.config.ConfigResolver;
import inject.InjectionProvider;

public final class PerfConfigFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // getClass() only dereferences components, so a null components throws
        // NullPointerException here. The returned value is the ConfigResolver singleton.
        this.components.getClass();
        ConfigResolver instance = ConfigResolver.getInstance();
        AppUtils.checkNonNullResult(instance);
        return instance;
    }

    public PerfConfigFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

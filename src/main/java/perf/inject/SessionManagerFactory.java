package perf.inject;

import app.util3.AppUtils;
import com.google.firebase.perf.session.SessionManager;
import inject.InjectionProvider;

public final class SessionManagerFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // getClass() only dereferences components. The value returned is the SessionManager
        // singleton.
        this.components.getClass();
        SessionManager instance = SessionManager.getInstance();
        AppUtils.checkNonNullResult(instance);
        return instance;
    }

    public SessionManagerFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

/*
 * Provider for the shared SessionManager from getInstance(). components is used only through
 * getClass(), which throws when it is null, and a null instance fails the Preconditions check.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.perf.session.SessionManager;
import javax.inject.Provider;

public final class SessionManagerFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        this.components.getClass();
        SessionManager instance = SessionManager.getInstance();
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }

    public SessionManagerFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

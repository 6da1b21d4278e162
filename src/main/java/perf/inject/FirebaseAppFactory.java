package perf.inject;

import app.util3.AppUtils;
import app.util3.FirebaseApp;
import inject.InjectionProvider;

public final class FirebaseAppFactory implements InjectionProvider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        // Returns the FirebaseApp held by components, after the AppUtils.checkNonNullResult call.
        FirebaseApp previous = this.components.getFirebaseApp();
        AppUtils.checkNonNullResult(previous);
        return previous;
    }

    public FirebaseAppFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

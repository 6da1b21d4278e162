/*
 * Provider that returns the FirebaseApp held by PerfComponents; the Preconditions check throws
 * NullPointerException when that app is null instead of handing out null.
 */
package perf.inject;

import dagger.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import javax.inject.Provider;

public final class FirebaseAppFactory implements Provider {
    private final PerfComponents components;

    @Override
    public final Object get() {
        FirebaseApp previous = this.components.getFirebaseApp();
        Preconditions.checkNotNullFromProvides(previous);
        return previous;
    }

    public FirebaseAppFactory(PerfComponents components) {
        super();
        this.components = components;
    }
}

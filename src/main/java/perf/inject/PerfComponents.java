package perf.inject;

import app.util3.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import installations.Installations;
import provider.DependencyProvider;
import transport.TransportFactory;

/**
 * Holds the app, installations and the two dependency providers. The perf injection factories each
 * read one of these through the package-private getters.
 */
public final class PerfComponents {
    private final FirebaseApp firebaseApp;
    private final Installations installationsApi;
    private final DependencyProvider<RemoteConfigComponent> remoteConfigProvider;
    private final DependencyProvider<TransportFactory> transportFactoryProvider;

    final FirebaseApp getFirebaseApp() {
        return this.firebaseApp;
    }

    final Installations getInstallations() {
        return this.installationsApi;
    }

    final DependencyProvider<RemoteConfigComponent> getRemoteConfigProvider() {
        return this.remoteConfigProvider;
    }

    final DependencyProvider<TransportFactory> getTransportFactoryProvider() {
        return this.transportFactoryProvider;
    }

    /**
     * Arguments are stored as given, with no null checks.
     */
    public PerfComponents(FirebaseApp firebaseApp, Installations installations, DependencyProvider<RemoteConfigComponent> remoteConfigProvider, DependencyProvider<TransportFactory> transportFactoryProvider) {
        super();
        this.firebaseApp = firebaseApp;
        this.installationsApi = installations;
        this.remoteConfigProvider = remoteConfigProvider;
        this.transportFactoryProvider = transportFactoryProvider;
    }
}

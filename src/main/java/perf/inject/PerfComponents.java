/*
 * Holds the four dependencies passed to its constructor and exposes them through package-private
 * getters, which the provider classes in this package read in their get methods. The Firebase app
 * and the installations API are stored as instances. Remote config and the transport factory are
 * kept as Firebase Provider objects, so those are handed on as providers rather than resolved
 * here.
 */
package perf.inject;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.inject.Provider;
import com.google.android.datatransport.TransportFactory;

public final class PerfComponents {
    private final FirebaseApp firebaseApp;
    private final FirebaseInstallationsApi installationsApi;
    private final Provider<RemoteConfigComponent> remoteConfigProvider;
    private final Provider<TransportFactory> transportFactoryProvider;

    final FirebaseApp getFirebaseApp() {
        return this.firebaseApp;
    }

    final FirebaseInstallationsApi getInstallations() {
        return this.installationsApi;
    }

    final Provider<RemoteConfigComponent> getRemoteConfigProvider() {
        return this.remoteConfigProvider;
    }

    final Provider<TransportFactory> getTransportFactoryProvider() {
        return this.transportFactoryProvider;
    }

    public PerfComponents(FirebaseApp firebaseApp, FirebaseInstallationsApi installations, Provider<RemoteConfigComponent> remoteConfigProvider, Provider<TransportFactory> transportFactoryProvider) {
        super();
        this.firebaseApp = firebaseApp;
        this.installationsApi = installations;
        this.remoteConfigProvider = remoteConfigProvider;
        this.transportFactoryProvider = transportFactoryProvider;
    }
}

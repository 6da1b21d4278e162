/*
 * Describes one service API as a name paired with a builder that creates its client and a key that
 * identifies that client type. The constructor's shared type parameter forces the builder and the
 * key to refer to the same Client type, though the stored fields keep only wildcards. Client lists
 * what a built client must offer for connecting, sign-in, feature checks and disconnecting.
 * ApiOptions types carry per-API configuration, with NO_OPTIONS for APIs that take none.
 */
package app.api;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import common.ClientSettings;
import connection.ConnectedCallback;
import connection.ConnectionFailedHandler;

public final class Api<O extends Api.ApiOptions> {
    
    private final String name;
    private final AbstractClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    /**
     * C links the builder and the key only at construction; the fields and getters no longer carry
     * it.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public final AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    /**
     * Returns the raw type, so callers get no compile-time link to the client type.
     */
    public final ClientKey getClientKey() {
        return clientKey;
    }

    /**
     * Returns the same builder as getClientBuilder, typed raw so its options argument is not
     * checked against O.
     */
    public final AbstractClientBuilder getRawClientBuilder() {
        return clientBuilder;
    }

    public final String getName() {
        return name;
    }
    
    public interface Client {

        public abstract boolean isConnected();

        public abstract boolean isConnecting();

        public abstract Set<Scope> getRequiredScopes();

        public abstract void getRemoteService(com.google.android.gms.common.internal.e_2 accessor, Set<Scope> scopes);

        /**
         * This overload takes a reason; the no-argument disconnect below is a separate abstract
         * method, so implementations must supply both.
         */
        public abstract void disconnect(String reason);

        public abstract boolean requiresSignIn();

        public abstract void dump(String prefix, PrintWriter writer);

        public abstract String getServiceDescriptor();

        public abstract void connect(com.google.android.gms.common.internal.b_2.c_2 connectionCallbacks);

        public abstract void disconnect();

        public abstract void setOnConnectionFailedListener(com.google.android.gms.common.internal.b_2.e_2 listener);

        public abstract boolean requiresGooglePlayServices();

        public abstract int getMinApkVersion();

        public abstract Feature[] getAvailableFeatures();

        public abstract String getStartServiceAction();

        public abstract Intent getSignInIntent();

        public abstract boolean usesClientTelemetry();

    }
    
    /**
     * Neither key class has state or overrides equals or hashCode, so two keys are equal only when
     * they are the same instance.
     */
    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
        
    }
    
    public static class AnyClientKey<C> {
        
    }
    
    public interface ApiOptions {
        
        /**
         * Shared singleton; the private NoOptions constructor leaves this as the only instance.
         */
        public static final NoOptions NO_OPTIONS = new NoOptions();
        
        public static final class NoOptions implements ApiOptions {
            private NoOptions() {
                
            }
        }
        
        public interface HasGoogleSignInAccountOptions extends ApiOptions {
            public GoogleSignInAccount getSignInAccount();
        }
        
        public interface HasAccountOptions extends ApiOptions {
            public Account getAccount();
        }

    }
    
    public static abstract class BaseClientBuilder<T, O> {
        
        /**
         * Defaults to an immutable empty list; builders whose clients imply extra scopes override
         * it.
         */
        public List getImpliedScopes() {
            return Collections.emptyList();
        }

    }
    
    public static abstract class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {
        
        /**
         * Forwards to buildClient, so a subclass that overrides only buildClient also serves this
         * deprecated entry point.
         */
        @Deprecated
        public T buildClientLegacy(Context context, Looper looper, ClientSettings settings, O options, ActionClickListener.ConnectionCallbacks connectionCallbacks, ActionClickListener.OnConnectionFailedListener connectionFailedListener) {
            return buildClient(context, looper, settings, options, connectionCallbacks, connectionFailedListener);
        }
        
        /**
         * Throws unless overridden, so a concrete builder must override this method or
         * buildClientLegacy to create clients.
         */
        public T buildClient(Context context, Looper looper, ClientSettings settings, O options, ConnectedCallback callbacks, ConnectionFailedHandler failedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

    }
    
}

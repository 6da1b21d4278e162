/*
 * Base type for ad network adapters. Each subclass reports its AdType and loads a MediationRequest
 * for an activity, reporting results through a LoadCallback. When a subclass receives a request it
 * cannot handle, throwInvalidRequest raises a TapsellException whose message names the adapter's
 * type.
 */
package adapter;

import android.app.Activity;

import types.AdType;
import ad.request.LoadCallback;
import ad.request.MediationRequest;

import ir.tapsell.internal.TapsellException;

public abstract class AdNetworkAdapter {
    public abstract AdType getType();

    public abstract void load(MediationRequest mediationRequest, Activity activity, LoadCallback callback);

    public final void throwInvalidRequest() {
        try {
            throw new TapsellException("Invalid request type was received in ad network adapter with " + getType() + " type", null);
        } catch (Throwable e) {
            // The caught exception is rethrown unchanged without being declared, so callers of
            // throwInvalidRequest need no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private AdNetworkAdapter() {}

    public AdNetworkAdapter(int marker) {
        this();
    }
}

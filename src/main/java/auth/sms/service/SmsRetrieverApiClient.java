/*
 * Binds to the SMS retriever service through the base class c_2, passing 126, the settings and
 * both callbacks to it. The overrides supply the service descriptor, a second service string, a
 * number and the SmsRetrieverFeatures list. x turns the connected IBinder into the
 * SmsRetrieverService that SmsRetrieverRunner calls.
 */
package auth.sms.service;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SmsRetrieverApiClient extends com.google.android.gms.common.internal.c_2 {

    public SmsRetrieverApiClient(Context context, Looper looper, j6.a_2 clientSettings, i6.c_2 connectionCallbacks, i6.g_2 onConnectionFailedListener) {
        super(context, looper, 126, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final String G() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    protected final String H() {
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    public final int n() {
        return 12451000;
    }

    @Override
    protected final IInterface x(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        // In-process, queryLocalInterface returns the registered implementation, which is used
        // directly. Otherwise calls go through SmsRetrieverServiceProxy, which writes the same
        // descriptor as its token.
        if (queryLocalInterface instanceof SmsRetrieverService) {
            return (SmsRetrieverService) queryLocalInterface;
        }
        return new SmsRetrieverServiceProxy(iBinder);
    }

    @Override
    public final Feature[] z() {
        return SmsRetrieverFeatures.FEATURES;
    }
}

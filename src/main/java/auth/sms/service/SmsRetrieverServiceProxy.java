/*
 * Cross-process side of SmsRetrieverService. requestSmsRetrieval writes the interface token and
 * the callback's binder into a parcel, sends transaction 1 to the remote binder and waits for the
 * reply. Any throwable, checked or not, is rethrown unchanged.
 */
package auth.sms.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SmsRetrieverServiceProxy implements SmsRetrieverService, IInterface {

    private final IBinder remote;

    @Override
    public final void requestSmsRetrieval(SmsResultCallback callback) {
        try {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            int flags = SmsRetrieverConstants.DEFAULT_FLAGS;
            // The callback must be a SmsResultCallbackBinder. Its binder is what the service later
            // transacts on to deliver the Status.
            data.writeStrongBinder((SmsResultCallbackBinder) callback);
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes this a blocking two-way call, so readException can then rethrow any
                // exception the service wrote into the reply.
                this.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels go back to the pool whether transact succeeded or threw.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    SmsRetrieverServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Receives the result callback over Binder. The constructor registers this object under the
 * callback descriptor. onTransact unpacks transaction 1 into a nullable Status and passes it to
 * onResult of the SmsResultCallbackImpl this object is cast to.
 */
package auth.sms.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class SmsResultCallbackBinder extends Binder implements IInterface {

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean result = false;
        // Codes above 16777215 go to Binder's own handling. If that returns false, they still
        // reach the switch and end at default with false.
        if (code > 16777215) {
            result = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface checks that the caller wrote this binder's descriptor as the token
            // and throws SecurityException otherwise.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (result) {
            return true;
        }
        SmsResultCallbackStub callbackStub = (SmsResultCallbackStub) this;
        switch (code) {
            case 1:
                // reading the constant makes sure the constants class is initialised
                int constant = SmsRetrieverConstants.DEFAULT_FLAGS;
                // An int marker precedes the Status: 0 means null, and any other value means a
                // parceled Status follows.
                Status status = data.readInt() == 0 ? null : Status.CREATOR.createFromParcel(data);
                ((SmsResultCallbackImpl) callbackStub).onResult(status);
                return true;
            default:
                return false;
        }
    }

    protected SmsResultCallbackBinder() {
        // Registering the descriptor lets queryLocalInterface return this object in-process. It
        // also sets what getInterfaceDescriptor returns for the check in onTransact.
        attachInterface(this, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}

/*
 * Binder interface whose single call starts SMS retrieval and reports back through the callback.
 */
package auth.sms.service;

import android.os.IInterface;

public interface SmsRetrieverService extends IInterface {
    void requestSmsRetrieval(SmsResultCallback callback);
}

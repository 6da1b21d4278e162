/*
 * Completes the held l7.j_2 from a Status. When status.L0() is true it calls c with null.
 * Otherwise it calls b with an h6.b_2 built from the status.
 */
package auth.sms.service;

import com.google.android.gms.common.api.Status;

final class SmsResultCallbackImpl extends SmsResultCallbackStub {
    private final l7.j_2 completionSource;

    SmsResultCallbackImpl(l7.j_2 completionSource) {
        this.completionSource = completionSource;
    }

    public final void onResult(Status status) {
        if (status.L0()) {
            this.completionSource.c(null);
        } else {
            this.completionSource.b(new h6.b_2(status));
        }
    }
}

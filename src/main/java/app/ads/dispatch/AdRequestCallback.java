/*
 * Keeps a context, placement id, request id, listener and timeout from construction, and on each
 * a_6 call forwards all five, plus the argument cast to Void, to the static a0_2.a and returns its
 * result.
 */
package app.ads.dispatch;

import android.content.Context;

import com.adivery.sdk.u2_2;

public final class AdRequestCallback implements u2_2 {
    public final Context context;
    public final String placementId;
    public final String requestId;
    public final com.adivery.sdk.n_2 listener;
    public final int timeout;

    public AdRequestCallback(Context context, com.adivery.sdk.n_2 listener, String placementId, String requestId, int timeout) {
        this.context = context;
        this.placementId = placementId;
        this.requestId = requestId;
        this.listener = listener;
        this.timeout = timeout;
    }

    @Override // com.adivery.sdk.u2_2
    public final Object a_6(Object obj) {
        // Void has no instances, so the cast passes only for null; any other argument throws
        // ClassCastException before a0_2.a runs.
        return com.adivery.sdk.a0_2.a(this.context, this.placementId, this.requestId, this.listener, this.timeout, (Void) obj);
    }
}

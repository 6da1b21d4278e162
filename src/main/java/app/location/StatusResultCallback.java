/*
 * An adapter that takes a location result, extracts a Status with o0(), and passes it to the
 * wrapped ResultCallback, which is the task that built it.
 */
package app.location;

import app.result.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;

final class StatusResultCallback extends ResultCallbackBase {
    private final ResultCallback<Status> resultCallback;

    public StatusResultCallback(ResultCallback<Status> callback) {
        resultCallback = callback;
    }

    public final void deliverResult(zzaa result) {
        resultCallback.setResult(result.o0());
    }
}

/*
 * A task that starts location updates. When run, it resolves a Looper, wraps the caller's listener
 * for that Looper, and asks the connected client to send updates for the stored request. The
 * outcome goes back through a StatusResultCallback built around the task.
 */
package app.location;

import android.os.Looper;

import app.api.Api;
import app.listener.LocationListener;
import app.util.Preconditions;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.d_2;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.location.LocationRequest;

final class LocationUpdatesTask extends LocationTask {
    final LocationRequest request;
    final LocationListener callback;
    final Looper looper;

    LocationUpdatesTask(d0_2 apiClient, LocationRequest request, LocationListener callback, Looper looper) {
        super(apiClient, 0x1);
        this.request = request;
        this.callback = callback;
        this.looper = looper;
    }

    @Override
    protected final void doExecute(Api.Client client) {
        TapClickListener tapClickListener;
        StatusResultCallback resultCallback;
        d_2 wrapped;
        Looper looper;
        tapClickListener = (TapClickListener) client;
        // The task itself receives the Status result, so it must be a ResultCallback<Status>.
        resultCallback = new StatusResultCallback(this);
        looper = this.looper;
        // Without an explicit looper, deliver on the calling thread's looper
        if (looper == null) {
            // The check covers a calling thread with no Looper and uses the message as its failure
            // text.
            Preconditions.checkState("Can't create handler inside thread that has not called Looper.prepare()",
                    Looper.myLooper() != null);
            looper = Looper.myLooper();
        }
        wrapped = e_2.a(looper, callback, LocationListener.class.getSimpleName());
        tapClickListener.requestUpdates(request, wrapped, resultCallback);
    }
}

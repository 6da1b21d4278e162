/*
 * A task that stops location updates by passing the client a handle to the same listener, made by
 * e_2.b with the listener's simple class name as the tag.
 */
package app.location;

import app.api.Api;
import app.listener.LocationListener;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.e_2;

final class RemoveLocationTask extends LocationTask {
    final LocationListener callback;

    RemoveLocationTask(d0_2 apiClient, LocationListener callback) {
        super(apiClient, 0x1);
        this.callback = callback;
    }

    @Override
    protected final void doExecute(Api.Client client) {
        ((TapClickListener) client).removeUpdates(e_2.b(this.callback, LocationListener.class.getSimpleName()), new StatusResultCallback(this));
    }
}

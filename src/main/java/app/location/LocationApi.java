/*
 * Turns the start and stop of location updates into tasks for the API client and returns whatever
 * the client's l method returns for each task.
 */
package app.location;

import android.os.Looper;

import app.listener.LocationListener;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.location.LocationRequest;

public final class LocationApi {
    public final b_2 removeLocationUpdates(d0_2 apiClient, LocationListener callback) {
        return apiClient.l(new RemoveLocationTask(apiClient, callback));
    }

    public final b_2 requestLocationUpdates(d0_2 apiClient, LocationRequest request, LocationListener callback, Looper looper) {
        return apiClient.l(new LocationUpdatesTask(apiClient, request, callback, looper));
    }
}

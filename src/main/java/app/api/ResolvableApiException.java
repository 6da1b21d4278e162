/*
 * An ApiException whose Status can start a resolution flow from a given activity.
 */
package app.api;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;
import com.talnenix.latestnews.weather.FindCityActivity;

public final class ResolvableApiException extends ApiException {
    
    public ResolvableApiException(Status status) {
        super(status);
    }
    
    public final void startResolution(FindCityActivity activity) throws IntentSender.SendIntentException {
        // Request code 214 is passed back to that activity along with the resolution's result.
        status.startResolutionForResult(activity, 214);
    }

}

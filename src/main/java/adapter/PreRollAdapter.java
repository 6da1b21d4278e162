/*
 * Adapter for pre-roll ads. load sends each of two request kinds to its own abstract method: zone
 * requests go to showPreRoll and container requests go to requestNewAd. Any other request,
 * including null, ends in throwInvalidRequest. onPreRollFailed is a separate hook that load does
 * not call.
 */
package adapter;

import android.app.Activity;

import types.AdType;
import ad.request.LoadCallback;
import ad.request.MediationRequest;

import ir.tapsell.mediation.AdFillRequest;

public abstract class PreRollAdapter extends AdNetworkAdapter {
    private final AdType adType = AdType.PRE_ROLL;

    public PreRollAdapter() {
        super(0);
    }

    public final AdType getType() {
        return adType;
    }

    public final void load(final MediationRequest mediationRequest, final Activity activity, final LoadCallback callback) {
        // The zone check runs first. Because instanceof is false for null, a null request falls
        // through to the container check and then throws.
        if (mediationRequest instanceof MediationRequest.PreRollMediationRequest.PreRollZoneRequest) {
            this.showPreRoll((MediationRequest.PreRollMediationRequest.PreRollZoneRequest) mediationRequest, callback);
        } else {
            if (!(mediationRequest instanceof MediationRequest.PreRollMediationRequest.PreRollContainerRequest)) {
                this.throwInvalidRequest();
                throw null;
            }

            // Only container requests reach this line, since every other type has already thrown
            // above.
            this.requestNewAd((MediationRequest.PreRollMediationRequest.PreRollContainerRequest) mediationRequest, callback);
        }
    }

    public abstract void showPreRoll(MediationRequest.PreRollMediationRequest.PreRollZoneRequest request, LoadCallback callback);

    public abstract void requestNewAd(MediationRequest.PreRollMediationRequest.PreRollContainerRequest request, LoadCallback callback);

    public abstract void onPreRollFailed(String compatibleRequestId, AdFillRequest failureReason);
}

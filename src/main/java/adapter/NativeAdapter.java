/*
 * Adapter for native ads. load passes native requests to the subclass's requestNativeAd, and all
 * other requests to throwInvalidRequest. Showing a loaded ad into a NativeAdHolder and destroying
 * it by id are separate abstract steps that the subclass implements.
 */
package adapter;

import android.app.Activity;

import types.AdType;
import ad.request.LoadCallback;
import ad.request.MediationRequest;

import kotlin.Unit;

import nativead.NativeAdHolder;

public abstract class NativeAdapter extends AdNetworkAdapter {
    private final AdType adType = AdType.NATIVE;

    public NativeAdapter() {
        super(0);
    }

    public final AdType getType() {
        return adType;
    }

    /**
     * Native requests go to requestNativeAd. Any other type, including null, ends in
     * throwInvalidRequest.
     */
    public final void load(final MediationRequest mediationRequest, final Activity activity, final LoadCallback callback) {
        MediationRequest.NativeMediationRequest nativeRequest;
        if (mediationRequest instanceof MediationRequest.NativeMediationRequest) {
            nativeRequest = (MediationRequest.NativeMediationRequest) mediationRequest;
        } else {
            nativeRequest = null;
        }

        // unit is non-null only after requestNativeAd returns, so a request that is not native is
        // the only path to the throw below.
        Unit unit;
        if (nativeRequest != null) {
            requestNativeAd(nativeRequest, activity, callback);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        if (unit == null) {
            this.throwInvalidRequest();
            throw null;
        }
    }

    /**
     * Receives only requests already checked to be NativeMediationRequest, together with load's
     * activity and callback.
     */
    public abstract void requestNativeAd(MediationRequest.NativeMediationRequest request, Activity activity, LoadCallback callback);

    /**
     * Neither this method nor destroyAd is called by load.
     */
    public abstract void showLoadedAd(String id, NativeAdHolder holder, Activity activity, ReportedAd.ReporterAd reporter);

    /**
     * Takes the same id that showLoadedAd uses to identify an ad.
     */
    public abstract void destroyAd(String id);
}

/*
 * Adapter that handles only banner requests. The banner size is mapped to a TapsellBannerType, and
 * one BannerLoadAction per request id is handed to uiThread. A size outside the four mapped cases
 * fails every request id. Any request that is not a banner request ends in throwInvalidRequest.
 */
package adapter;

import android.app.Activity;

import types.AdType;
import ad.request.LoadCallback;
import ad.request.MediationRequest;

import kotlin.Unit;

import ir.tapsell.sdk.bannerads.TapsellBannerType;

import java.util.Iterator;

public abstract class BannerAdapter extends AdNetworkAdapter {
    private final AdType adType = AdType.BANNER;

    public BannerAdapter() {
        super(0);
    }

    public final AdType getType() {
        return adType;
    }

    public final void load(final MediationRequest mediationRequest, final Activity activity, final LoadCallback callback) {
        MediationRequest.BannerMediationRequest bannerRequest;

        // A null or non-banner request leaves bannerRequest null, so unit stays null and the
        // method throws at the end.
        if (mediationRequest instanceof MediationRequest.BannerMediationRequest) {
            bannerRequest = (MediationRequest.BannerMediationRequest) mediationRequest;
        } else {
            bannerRequest = null;
        }

        Unit unit = null;
        if (bannerRequest != null) {
            // Every concrete subclass must be a BannerAdState. Any other subclass gets a ClassCastException
            // on its first banner request.
            ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState adapter = (ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdState) this;

            TapsellBannerType type = null;
            // Maps each size one to one, e.g. BANNER_320_50 becomes
            // TapsellBannerType.BANNER_320x50. Any size without a case leaves type null.
            switch (bannerRequest.getBannerSize()) {
                case BANNER_320_100:
                    type = TapsellBannerType.BANNER_320x100;
                    break;
                case BANNER_320_50:
                    type = TapsellBannerType.BANNER_320x50;
                    break;
                case BANNER_250_250:
                    type = TapsellBannerType.BANNER_250x250;
                    break;
                case BANNER_300_250:
                    type = TapsellBannerType.BANNER_300x250;
                    break;
            }

            if (type != null) {
                // Starts one BannerLoadAction per request id through uiThread. An empty id list starts
                // nothing but still counts as handled.
                Iterator<String> iterator = (bannerRequest.getMediationRequestIds()).iterator();

                while (iterator.hasNext()) {
                    String requestId = (String) iterator.next();
                    ir.tapsell.internal.TapsellExecutorsKt.uiThread(
                            new ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerLoadAction(activity, adapter, type,
                                    bannerRequest, callback, requestId));
                }
                // Marks the request as handled, which skips the failure loop below.
                unit = Unit.INSTANCE;
            }

            // Reached only when the size was not mapped. Each id then gets its own onRequestFailed
            // with the same message, e.g. ids "a" and "b" produce two failure calls.
            if (unit == null) {
                Iterator<String> iterator = (bannerRequest.getMediationRequestIds()).iterator();
                while (iterator.hasNext()) {
                    String requestId = (String) iterator.next();
                    callback.onRequestFailed(requestId, "Banner size not supported.");
                }
            }
            // Set for both outcomes, so a banner request never reaches throwInvalidRequest.
            unit = Unit.INSTANCE;
        }

        if (unit == null) {
            // throwInvalidRequest always throws, so the throw null after it is never reached.
            throwInvalidRequest();
            throw null;
        }
    }
}

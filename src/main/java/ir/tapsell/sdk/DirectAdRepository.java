/*
 * Waterfall cache of direct ads for one zone. doRequest asks AdRequestHelper for a direct ad, and
 * failures go to onRequestFailed from WaterfallManager. Each success is wrapped in a TapsellAd
 * stamped with the zone and the current time, then stored, and postInit and fillCache follow.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.suggestions.DirectAdSuggestion;

import java.util.Calendar;

public class DirectAdRepository extends WaterfallManager<TapsellAd, DirectAdSuggestion> {

    private String logTag = "DirectRepositoryManager";

    public DirectAdRepository(Context context, String zoneId, CacheSize cacheSize) {
        super(context, zoneId, cacheSize, 1);
    }

    @Override
    public void doRequest(final AdRequest requestParam) {
        Logger.logDebug(false, logTag, "request ad ...");
        AdRequest adRequestParam;
        if (requestParam == null) {
            Logger.logDebugMessage(logTag, "requestParam is null: Creating requestParam with global zoneId:" + zoneId);
            adRequestParam =
                    new AdRequest.AdRequestBuilder()
                            .setZoneId(zoneId)
                            .setAdType(AdTypeEnum.DIRECT_AD)
                            .setPlatform(SdkPlatformEnum.TAPSELL)
                            .build();
        } else {
            adRequestParam = requestParam;
        }
        Logger.logDebug(false, logTag, "request ad: zoneId" + adRequestParam.getZoneId());
        AdRequestHelper.requestDirectAd(context, adRequestParam, new AdRequestListener<DirectAdSuggestion>() {
            @Override
            public void onSuccess(DirectAdSuggestion adSuggestion) {
                handleAdSuggestion(adSuggestion);
            }

            @Override
            public void onFailed(String errorCode) {
                onRequestFailed(errorCode);
            }
        });

    }

    /**
     * requestSemaphore is released before the ad is stored, and fillCache runs last, after the ad
     * is already in the store.
     */
    public void handleAdSuggestion(DirectAdSuggestion result) {
        Logger.logDebug(false, logTag, "successful ad request");
        requestSemaphore.release();
        TapsellAd ad = new TapsellAd();
        ad.setAdSuggestion(result);
        // Cache time is wall-clock epoch milliseconds, taken when the response arrives rather than
        // when the request was sent.
        ad.setCacheTime(Calendar.getInstance().getTimeInMillis());
        ad.setZoneId(this.zoneId);
        storeAd(ad);
        postInit();
        fillCache();
    }
}

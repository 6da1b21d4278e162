/*
 * Carries everything one ad request needs: the zone id, ad type, cache type, platform, extra
 * key/value pairs and the listener that receives results. AdRequestBuilder collects these fields
 * one at a time, and build passes them to the constructor. AdRepository.start later reads the
 * listener from it.
 */
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;

import java.util.HashMap;

public class AdRequest {
    private String zoneId;
    private AdTypeEnum adType;
    private CacheTypeEnum cacheType;
    private TapsellAdRequestListener listener;
    private SdkPlatformEnum platform;
    /**
     * Holds the same map instance the caller passed in, so later changes made by the caller show
     * up through getExtras.
     */
    private HashMap<String, String> extras;

    public AdRequest(String zoneId, AdTypeEnum adType, TapsellAdRequestListener listener, CacheTypeEnum cacheType, SdkPlatformEnum platform, HashMap<String, String> extras) {
        this.zoneId = zoneId;
        this.adType = adType;
        this.listener = listener;
        this.cacheType = cacheType;
        this.platform = platform;
        this.extras = extras;
    }

    public TapsellAdRequestListener getListener() {
        return this.listener;
    }

    public AdTypeEnum getAdType() {
        return this.adType;
    }

    public CacheTypeEnum getCacheType() {
        return this.cacheType;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public SdkPlatformEnum getPlatform() {
        return this.platform;
    }

    public String getZoneId() {
        return this.zoneId;
    }

    /**
     * Each setter returns the builder so calls can be chained. Fields that are never set stay
     * null, and build passes them through without any check.
     */
    public static class AdRequestBuilder {
        private String zoneId;
        private AdTypeEnum adType;
        private TapsellAdRequestListener listener;
        private CacheTypeEnum cacheType;
        private SdkPlatformEnum platform;
        private HashMap<String, String> extras;

        public AdRequestBuilder() {
        }

        public AdRequestBuilder setListener(TapsellAdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestBuilder setAdType(AdTypeEnum adType) {
            this.adType = adType;
            return this;
        }

        public AdRequestBuilder setCacheType(CacheTypeEnum cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public AdRequestBuilder setPlatform(SdkPlatformEnum platform) {
            this.platform = platform;
            return this;
        }

        public AdRequestBuilder setZoneId(String zoneId) {
            this.zoneId = zoneId;
            return this;
        }

        public AdRequestBuilder setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Creates a new AdRequest from the current values on every call, so one builder can
         * produce several requests.
         */
        public AdRequest build() {
            return new AdRequest(zoneId, adType, listener, cacheType, platform, extras);
        }

    }
}

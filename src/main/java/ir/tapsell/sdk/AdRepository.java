/*
 * Keeps a per-zone store of fetched ads and hands them, oldest first, to the listener of the
 * current request. start records the request and its listener and fetches when no undelivered ids
 * remain. It then schedules delivery through postInit. Subclasses implement doRequest and report
 * back through storeAd, requestRemaining and onRequestFailed. requestSemaphore and requestedCount
 * coordinate a fetch cycle of up to maximumCount requests. saveCache and restoreCache move the
 * cache through a Bundle under a key derived from the zone id.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Bundle;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AdRepository<T extends TapsellAdModel, E extends BaseAdSuggestion> {

    protected final String tag = "RepositoryManager";

    protected final String zoneId;
    /**
     * Holds one permit. requestAd takes it without blocking. handleRemainingRequests gives it back
     * when a multi-ad cycle ends, and onRequestFailed gives it back when maximumCount is 1 or
     * less.
     */
    protected Semaphore requestSemaphore = new Semaphore(1);

    protected int maximumCount;
    private final String cacheKey;
    private AdCache<T> adCache;
    /**
     * Counts the follow-up fetches of the current cycle. handleRemainingRequests resets it to 0
     * once it passes maximumCount.
     */
    protected AtomicInteger requestedCount = new AtomicInteger(0);
    /**
     * Suggestion ids that storeAd has cached but handleCallbacks has not yet delivered. Ids are
     * appended at the end and taken from the front.
     */
    private List<String> unusedAds;
    /**
     * Set to 1 for SMALL or MEDIUM and to 0 otherwise. fillCache fetches only while fewer ids than
     * this are waiting.
     */
    private int minimumCacheSize;
    private TapsellAdRequestListener listener;
    private AdRequest currentRequest;
    protected Context context;

    protected AdRepository(Context context, final String zoneId, CacheSize cacheSize, final int maximumCount) {
        this.context = context;
        this.zoneId = zoneId;
        this.maximumCount = maximumCount;
        // For example, zone id "abc" gives the key "STORE_abc", so repositories for different
        // zones do not overwrite each other in one Bundle.
        this.cacheKey = "STORE_" + zoneId;
        this.adCache = new AdCache<>();
        this.unusedAds = new ArrayList<>();
        Logger.debug(false, "RepositoryManager", "create repository");
        // Runs last because for SMALL or MEDIUM it calls fillCache straight away, which reads
        // unusedAds and may call requestAd.
        setCacheSize(cacheSize);
    }

    /**
     * Each call adds one to the counter and fetches again with the same request while the count is
     * at or below maximumCount. Past that point it resets the count and releases the permit, which
     * ends the cycle. For example, with maximumCount 3 the calls see 1, 2 and 3 and fetch again,
     * and the fourth call sees 4 and releases.
     */
    private void handleRemainingRequests(AdRequest request) {
        int remaining = requestedCount.incrementAndGet();
        if (remaining <= maximumCount) {
            Logger.debug(false, "RepositoryManager", "handleRemainingRequests: remainingRequests: " + remaining + " maximumCount: " + maximumCount + " next Request ...");
            doRequest(request);
        } else {
            requestedCount.set(0);
            requestSemaphore.release();
        }
    }

    private void setCacheSize(CacheSize cacheSize) {
        if (cacheSize == CacheSize.SMALL || cacheSize == CacheSize.MEDIUM) {
            this.minimumCacheSize = 1;
            Logger.info(false, "RepositoryManager", "set cache size 1");
            fillCache();
        } else {
            this.minimumCacheSize = 0;
            Logger.info(false, "RepositoryManager", "set cache size 0");
        }

    }

    /**
     * Passes the error callback to TaskRunner instead of calling the listener on the caller's
     * stack.
     */
    private void postError(final String error) {
        TaskRunner.run(() -> notifyError(error));
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onError(error);
            Logger.info(false, "RepositoryManager", "call failed callback");
        }
    }

    /**
     * The oldest id is removed before the listener check, so it is consumed even when nobody is
     * listening. The listener gets the id first. If AdCacheManager returns a model of one of four
     * zone types, the listener then also gets that model.
     */
    private void handleCallbacks() {
        if (unusedAds.isEmpty()) {
            return;
        }
        String adId = unusedAds.remove(0);
        Logger.debug(false, "RepositoryManager", "handleCallbacks: requestedCount:" + requestedCount.get());
        if (listener == null) {
            return;
        }

        if (adId == null) {
            listener.onError("Ad id is null");
            Logger.info("RepositoryManager", "Ad id is null");
            return;
        }

        listener.onAdAvailable(adId);
        TapsellAdModel ad = AdCacheManager.getInstance(context).getAdModel(zoneId, adId, maximumCount);
        if (ad != null && (ad.getAdSuggestion().getZoneType() == AdTypeEnum.DIRECT_AD
                || ad.getAdSuggestion().getZoneType() == AdTypeEnum.REWARDED_VIDEO
                || ad.getAdSuggestion().getZoneType() == AdTypeEnum.INTERSTITIAL_BANNER
                || ad.getAdSuggestion().getZoneType() == AdTypeEnum.INTERSTITIAL_VIDEO)) {
            listener.onAdAvailable((TapsellAd) ad);
        }
        // Once the cycle has made maximumCount requests, the listener is dropped, and later
        // deliveries reach nobody until start sets a new one.
        if (requestedCount.get() >= maximumCount) {
            Logger.info(false, "RepositoryManager", "call onFinished callback");
            listener = null;
        }
    }

    private void requestMultiple() {
        // The test is strictly greater, so a count equal to maximumCount still lets the request
        // through.
        if (requestedCount.get() > maximumCount) {
            Logger.info("RepositoryManager", "can not request more than " + maximumCount + " - requestedCount: " + requestedCount.get());
            return;
        }
        doRequest(currentRequest);
    }

    private void requestAd() {
        // A call made while the permit is held gets an error callback instead of waiting.
        if (!requestSemaphore.tryAcquire()) {
            Logger.info("RepositoryManager", "previous request is still trying ...");
            postError("previous request is still trying ...");
            return;
        }
        if (maximumCount > 1) {
            requestMultiple();
        } else {
            doRequest(currentRequest);
        }
    }

    public abstract void doRequest(AdRequest request);

    public T getAd(String adId) {
        return adCache.get(adId);
    }

    public void restoreCache(Bundle bundle) {
        Logger.info(false, "RepositoryManager", "restore cache from save state");
        adCache.restore((ArrayList) bundle.getSerializable(cacheKey));
    }

    public void start(final AdRequest request) {
        this.currentRequest = request;
        listener = request.getListener();
        // Fetches only when nothing is cached. Otherwise the waiting ids are served first.
        if (unusedAds.isEmpty()) {
            Logger.info(false, "RepositoryManager", "unusedAds is empty");
            requestAd();
        }
        postInit();
        if (!unusedAds.isEmpty()) {
            fillCache();
        }
    }

    /**
     * Subclasses call this after a successful fetch. The suggestion id string becomes the cache
     * key, and the next postInit delivers it.
     */
    protected void storeAd(T ad) {
        Logger.info(false, "RepositoryManager", "new ad stored in cache");
        adCache.put(ad);
        unusedAds.add(ad.getAdSuggestion().getSuggestionId().toString());
    }

    protected void fillCache() {
        if (unusedAds.size() < minimumCacheSize) {
            Logger.info(false, "RepositoryManager", "request ad to fill cache up to minimumCacheSize");
            requestAd();
        }
    }

    public void saveCache(Bundle store) {
        Logger.info(false, "RepositoryManager", "put cache in save state");
        store.putSerializable(cacheKey, adCache.getAll());
    }

    /**
     * Subclasses call this after each fetch. When maximumCount is above 1, the follow-up runs
     * through TaskRunner and handleRemainingRequests, and otherwise nothing more is requested.
     */
    protected void requestRemaining(final AdRequest request) {
        if (maximumCount > 1) {
            TaskRunner.run(() -> handleRemainingRequests(request));
        } else {
            Logger.debug(false, "RepositoryManager", "handleRemainingRequests: No other requests needed");
        }
    }

    /**
     * After reporting the error, fillCache may start a new fetch if the cache is below
     * minimumCacheSize.
     */
    protected void onRequestFailed(final String error) {
        Logger.debug("RepositoryManager", "request failed " + error);
        if (maximumCount <= 1) {
            requestSemaphore.release();
        }
        postError(error);
        fillCache();
    }

    // Delivers the next cached ad to the listener
    protected void postInit() {
        TaskRunner.run(() -> handleCallbacks());
    }
}

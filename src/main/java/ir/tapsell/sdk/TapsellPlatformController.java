/*
 * Static entry point of the ad SDK covering initialization, ad requests, ad display and a few
 * settings, all sharing static state. init or initPlatform first runs initInternal, which records
 * the Application, sets appKey and sets initialized once. initSdk then sets up device services and
 * the IAB handler, which needs application already set. requestAd and requestAdWithExtras validate
 * their input and hand a direct-ad request to AdCacheManager on a background thread. showAd looks
 * up the cached ad in the background, and startAdActivity checks it, marks it, notifies listeners
 * and launches TapsellAdActivity on the main thread.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ads.dispatch.MultiActionCallback;
import app.task.StandingsFetchTask;
import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.advertiser.TapsellShowListenerManager;
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;

public abstract class TapsellPlatformController {

    /**
     * Set by init and initPlatform; setupIab and the configuration callback pass it to
     * WaterfallResponseHandler.
     */
    private static Application application;
    /**
     * Created only when the configuration enables IAB, and stays null otherwise.
     */
    private static WaterfallResponseHandler iabManager;
    public static boolean debugEnabled;

    /**
     * Overwritten on every initInternal call, even after initialization has completed.
     */
    public static String appKey;
    /**
     * Guards ad requests and URL building; initInternal sets it once and nothing here resets it.
     */
    public static boolean initialized = false;

    /**
     * Returns null before initialization or when extras exceed MapValidator's limits. Otherwise
     * the base URL goes through SuggestionListNativeVideoHelper.encode, and the query built from
     * platform and extras is appended after SdkConfig.encode.
     */
    public static String buildAdRequestUrl(String baseUrl, SdkPlatformEnum platform, HashMap<String, String> extras) {
        if (!initialized) {
            Logger.error("Tapsell must be initialized before requesting ad");
            return null;
        }
        if (!MapValidator.getInstance().isWithinLimits(extras)) {
            Logger.error("ExtraParams is not valid.");
            return null;
        }

        String url = SuggestionListNativeVideoHelper.encode(baseUrl);
        try {
            String params = NewsDetailComponent.buildQuery(platform, extras);
            String encodedParams = SdkConfig.encode(params);
            url += encodedParams;
        } catch (UnsupportedEncodingException e) {
            Logger.error("TapsellPlatformController", e.getMessage(), e);
        }

        return url;
    }

    /**
     * The sdkKey argument goes to DeviceCompat.setup. User info is built before setupIab, and
     * SdkConfig.refresh runs last, after IAB setup has read or requested the configuration.
     */
    private static void initServices(final Application app, final String sdkKey) {

        TapsellAdvertisingIdProvider.initialize(app.getApplicationContext());
        DeviceCompat.getInstance().setup(sdkKey, app);

        final DataProvider dataProvider = DataProvider.getInstance();
        dataProvider.buildUserInfo();

        setupIab(app);

        Logger.info(false, "TapsellPlatformController", "Tapsell SDK v. 4.9.4 initialized successfully.");
        SdkConfig.refresh();
    }

    private static void initInternal(final Application app, String appSignature, String sdkKey) {

        // appKey is updated before the initialized check, so repeated calls change the key but
        // skip everything else.
        appKey = sdkKey;
        if (initialized) {
            return;
        }

        ApplicationHolder.getInstance().attach(app);

        DeviceCompat.getInstance().attachContext(app);

        DataProvider.initialize(app, appSignature);

        // The flag is set before the background task is queued, so requests made right after init
        // pass the initialized check while that task may still be running.
        initialized = true;

        StandingsFetchTask fetchAdvertisingIdTask = new StandingsFetchTask(8, app, appSignature);

        TaskRunner.runInBackground(fetchAdvertisingIdTask);
    }

    /**
     * The second argument becomes the app signature and the third the key stored in appKey. After
     * initialization, the fourth is handed to StackTraceHolder.setStackTrace.
     */
    public static void init(Application appContext, String version, String apiKey, String errorLogIgnoreChar) {
        // A null Application stops here, before application or any other SDK state is set.
        if (appContext == null) {
            Logger.error("Context is Null");
            return;
        }
        application = appContext;
        initInternal(appContext, version, apiKey);
        logMessage(errorLogIgnoreChar);
    }

    private static void setupIab(Context context) {
        SdkConfigurationResponseModel configurationModel = SdkConfig.getConfiguration();
        // Without a stored configuration, the IAB decision waits for the server response handled
        // in fetchSdkConfiguration.
        if (configurationModel == null) {

            fetchSdkConfiguration(context, DataProvider.getInstance().getAppSignature());
        } else {
            if (configurationModel.isIabEnabled())
                iabManager = new WaterfallResponseHandler(application);
        }
    }

    /**
     * On success the configuration is saved, device settings and the location flag are applied,
     * SdkConfig is refreshed, and the IAB handler is created if enabled. API and network errors
     * are ignored and leave iabManager unset.
     */
    private static void fetchSdkConfiguration(final Context context, String appSignature) {
        ApiClient.requestSdkConfiguration(appSignature, context, new ResponseCallback2<SdkConfigurationResponseModel, DefaultErrorModel>() {

            @Override
            public void onApiError(retrofit2.Call<SdkConfigurationResponseModel> call, DefaultErrorModel errorBody) {
                // ignored
            }

            @Override
            public void onSuccess(retrofit2.Call<SdkConfigurationResponseModel> call, SdkConfigurationResponseModel response) {
                DeviceCompat.getInstance().saveConfiguration(response, context);
                DeviceCompat.getInstance().updateSettings();
                DeviceCompat.getInstance().setLocationDisabled(response.getDisableLocation(), context);
                SdkConfig.refresh();
                if (response.isIabEnabled())
                    iabManager = new WaterfallResponseHandler(application);
            }

            @Override
            public void onNetworkError(retrofit2.Call<SdkConfigurationResponseModel> call, Throwable ex) {
                // ignored
            }
        });
    }

    /**
     * Same as requestAdWithExtras with no extras.
     */
    public static void requestAd(final Context context, final String zoneId, final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {

        requestAdWithExtras(context, zoneId, null, requestOptions, listener);
    }

    /**
     * Runs off the main thread when called by showAd and on the caller's thread when called by
     * showAdWithListener. Every rejection reaches the listener on the main thread, and showOptions
     * must be non-null once the ad passes the checks.
     */
    private static void startAdActivity(final Context context, final String zoneId, final String adId, final TapsellAdShowListener showListener, final TapsellShowOptions showOptions) {
        AdCacheManager cacheManager = AdCacheManager.getInstance(context);
        // The cached ad is looked up by zone and ad id, and the cast expects a TapsellAd.
        TapsellAd ad = (TapsellAd) cacheManager.getCachedAd(zoneId, adId, 1);
        if (!isAdValid(ad)) {
            Logger.error("TapsellPlatformController", "Ad is Expired/Invalid.");
            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null)
                        showListener.onError("Ad is Expired/Invalid.");
                }
            });
        } else if (ad.getAdSuggestion().isDoingReported()) {
            // Ads whose suggestion reports isDoingReported are refused with an error instead of
            // being shown again.
            Logger.error("TapsellPlatformController", "Ad is already shown.");

            TaskRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (showListener != null)
                        showListener.onError("Ad is already shown.");
                }
            });

        } else {

            // A missing or unsupported creative is rejected before reportAdIsDoing runs, so the ad
            // is left unmarked.
            if (ad.getAdSuggestion().getCreative() == null || !ad.getAdSuggestion().getCreative().isSupported()) {
                Logger.error("TapsellPlatformController", "This type of ad is not supported with this version of sdk.");

                TaskRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showListener != null)
                            showListener.onError("This type of ad is not supported with this version of sdk.");
                    }
                });
                return;
            }
            // The listener is subscribed under the suggestion id string, and notifyAdOpened fires
            // before the intent is even built.
            ad.getAdSuggestion().reportAdIsDoing(context);
            TapsellShowListenerManager.getInstance().subscribeAdShowCallbacks(ad.getAdSuggestion().getSuggestionId().toString(), showListener);

            Logger.info(false, "TapsellPlatformController", "Showing Ad");
            TapsellShowListenerManager.getInstance().notifyAdOpened(ad);

            final Intent intent = new Intent(context, TapsellAdActivity.class);
            intent.putExtra("ROTATION_MODE", showOptions.getRotationMode());
            intent.putExtra("IMMERSIVE_MODE", showOptions.isImmersiveMode());
            intent.putExtra("BACK_DISABLED", showOptions.isBackDisabled());
            intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON", showOptions.isVideoBannerDeviceBackButton());
            intent.putExtra("VIDEO_BANNER_DEVICE_BACK_BUTTON_START_DURATION", showOptions.getVideoBannerDeviceBackButtonStartDuration());
            intent.putExtra("SHOW_DIALOG", showOptions.isShowDialog());
            // Back-dialog extras are put only when set, so the activity finds those keys absent
            // rather than holding null.
            if (showOptions.getWarnBackPressedDialogTitle() != null)
                intent.putExtra("BACK_DIAlOG_TITLE", showOptions.getWarnBackPressedDialogTitle());
            if (showOptions.getWarnBackPressedDialogTitleTextColor() != null)
                intent.putExtra("BACK_DIAlOG_TITLE_TEXT_COLOR", showOptions.getWarnBackPressedDialogTitleTextColor());
            if (showOptions.getWarnBackPressedDialogMessage() != null)
                intent.putExtra("BACK_DIAlOG_MESSAGE", showOptions.getWarnBackPressedDialogMessage());
            if (showOptions.getWarnBackPressedDialogMessageTextColor() != null)
                intent.putExtra("BACK_DIAlOG_MESSAGE_TEXT_COLOR", showOptions.getWarnBackPressedDialogMessageTextColor());
            if (showOptions.getWarnBackPressedDialogPositiveButtonText() != null)
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT", showOptions.getWarnBackPressedDialogPositiveButtonText());
            if (showOptions.getWarnBackPressedDialogNegativeButtonText() != null)
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT", showOptions.getWarnBackPressedDialogNegativeButtonText());
            if (showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId() != null)
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogPositiveButtonBackgroundResId());
            if (showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId() != null)
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogNegativeButtonBackgroundResId());
            if (showOptions.getWarnBackPressedDialogPositiveButtonTextColor() != null)
                intent.putExtra("BACK_DIAlOG_BTN_POSITIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogPositiveButtonTextColor());
            if (showOptions.getWarnBackPressedDialogNegativeButtonTextColor() != null)
                intent.putExtra("BACK_DIAlOG_BTN_NEGATIVE_TEXT_COLOR", showOptions.getWarnBackPressedDialogNegativeButtonTextColor());
            if (showOptions.getWarnBackPressedDialogBackgroundResId() != null)
                intent.putExtra("BACK_DIAlOG_BACKGROUND_RES_ID", showOptions.getWarnBackPressedDialogBackgroundResId());
            if (showOptions.getBackDisabledToastMessage() != null)
                intent.putExtra("BACK_DISABLED_TOAST_MESSAGE", showOptions.getBackDisabledToastMessage());

            // Zone id, ad id and a LOAD_STATE of 1 are sent on every launch.
            intent.putExtra("ZONE_ID", zoneId);
            intent.putExtra("AD_ID", adId);
            intent.putExtra("LOAD_STATE", 1);

            // The activity is started from the main looper because this method may be running on a
            // background thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context such as the Application. setFlags replaces any flags
                    // the intent already had.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);

                }
            };


            mainHandler.post(myRunnable);
        }
    }

    /**
     * A null context is reported at once on the caller's thread. All other checks and the launch
     * happen in startAdActivity on a background thread.
     */
    public static void showAd(final Context context, final String zoneId, final String adId, final TapsellShowOptions showOptions, final TapsellAdShowListener showListener) {
        if (context == null) {
            Logger.error("TapsellPlatformController", "Context is null.");

            if (showListener != null)
                showListener.onError("Context is null.");

            return;
        }

        Runnable showAdTask = new Runnable() {
            @Override
            public void run() {
                startAdActivity(context, zoneId, adId, showListener, showOptions);
            }
        };

        TaskRunner.runInBackground(showAdTask);
    }

    /**
     * Checks run in order and only the first failure is reported, on the caller's thread: not
     * initialized, null context, empty app signature, empty zone id, then extras over
     * MapValidator's limits.
     */
    public static void requestAdWithExtras(final Context context, final String zoneId, final HashMap<String, String> extras, final TapsellAdRequestOptions requestOptions, final TapsellAdRequestListener listener) {
        if (!initialized) {

            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null)
                listener.onError("Tapsell must be initialized before requesting ad");

        } else if (context == null) {

            Logger.error("context is null");
            if (listener != null)
                listener.onError("context is null");

        } else if (DataProvider.getInstance().getAppSignature().isEmpty()) {

            Logger.error("Tapsell must be initialized before requesting ad");
            if (listener != null) listener.onError("Tapsell must be initialized before requesting ad");

        } else if (zoneId == null || zoneId.isEmpty()) {

            Logger.error("zoneId is invalid.");
            if (listener != null) listener.onError("zoneId is invalid.");

        } else if (!MapValidator.getInstance().isWithinLimits(extras)) {

            Logger.error("ExtraParams is not valid.");
            if (listener != null) listener.onError("ExtraParams is not valid.");

        } else {

            Runnable requestAdTask = new Runnable() {
                @Override
                public void run() {
                    // Null options fall back to a default TapsellAdRequestOptions for cache type
                    // and platform.
                    TapsellAdRequestOptions options = requestOptions;
                    if (options == null) {
                        options = new TapsellAdRequestOptions();
                    }
                    // Every request built here is a DIRECT_AD request, and it carries the listener
                    // inside the AdRequest handed to AdCacheManager.
                    AdRequest adRequest = new AdRequest.AdRequestBuilder()
                            .setListener(listener)
                            .setZoneId(zoneId)
                            .setAdType(AdTypeEnum.DIRECT_AD)
                            .setCacheType(options.getCacheType())
                            .setPlatform(options.getSdkPlatform())
                            .setExtras(extras)
                            .build();
                    AdCacheManager cacheManager = AdCacheManager.getInstance(context);
                    cacheManager.requestAd(adRequest, 1);
                }
            };
            TaskRunner.runInBackground(requestAdTask);
        }
    }

    /**
     * The context must be non-null. Its application context is attached before the consent is
     * stored, and logging is switched on or off to match the consent.
     */
    public static void setConsent(Context context, boolean isConsent) {

        DeviceCompat.getInstance().attachContext(context.getApplicationContext());
        DeviceCompat.getInstance().setConsent(context, isConsent);
        Logger.setEnabled(isConsent);
    }

    public static void setUserId(String userId) {

        DeviceCompat.getInstance().setUserId(userId);
    }

    /**
     * User info is refreshed only after initialization; earlier calls only store the flag.
     */
    static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
        if (initialized) {
            DataProvider.getInstance().refreshUserInfo();
        }
    }

    private static void reportStackTrace(StackTraceElement[] stackTrace) {

        StackTraceHolder.getInstance().captureStackTrace(stackTrace);
    }

    /**
     * An ad is valid while its cache time plus its expiration is at least the current time. For
     * example, an ad cached at 1,000,000 ms with a 60,000 ms expiration is valid through 1,060,000
     * ms and invalid at 1,060,001. No expiration means the ad is always valid, while an expiration
     * with no cache time means it is invalid.
     */
    public static boolean isAdValid(TapsellAd ad) {
        if (ad == null) return false;
        if (ad.getAdSuggestion() == null) return false;
        if (ad.getAdSuggestion().getExpirationTimeInMillis() == null) return true;
        if (ad.getCacheTime() == null) return false;
        long cacheTime = ad.getCacheTime();
        long expirationTime = ad.getAdSuggestion().getExpirationTimeInMillis();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return cacheTime + expirationTime >= currentTime;
    }

    /**
     * Same version string as the one logged in initServices.
     */
    public static String getSdkVersion() {
        return "4.9.4";
    }

    /**
     * The result of the advertising id request goes to a MultiActionCallback built from this
     * Application and signature.
     */
    private static void fetchAdvertisingId(final Application appContext, final String appSignature) {

        TapsellAdvertisingIdProvider.requestAdvertisingId(appContext.getApplicationContext(), new MultiActionCallback(appContext, appSignature));
    }

    /**
     * Here the second argument becomes the app signature and the third the appKey, and the current
     * thread's stack trace is then handed to StackTraceHolder. appContext itself must be non-null,
     * since only its application context is checked.
     */
    public static void initPlatform(Application appContext, String apiKey, String version) {
        if (appContext.getApplicationContext() == null) {
            Logger.error("Context is Null");
            return;
        }
        application = appContext;
        initInternal(appContext, apiKey, version);
        reportStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * Runs startAdActivity directly on the caller's thread, with no null-context check.
     */
    public static void showAdWithListener(final Context context, final String zoneId, final String adId, final TapsellAdShowListener showListener, final TapsellShowOptions showOptions) {
        startAdActivity(context, zoneId, adId, showListener, showOptions);
    }

    private static void logMessage(String errorLogIgnoreChar) {
        StackTraceHolder.getInstance().setStackTrace(errorLogIgnoreChar);
    }

    public static boolean isOnline(Context context) {

        return DeviceCompat.getInstance().isOnline(context);
    }

    public static void initAdvertisingId(Application appContext, String appSignature) {

        fetchAdvertisingId(appContext, appSignature);
    }

    /**
     * The argument is used as the key for DeviceCompat.setup. application must already be set by
     * init or initPlatform so that any IAB handler created here receives it.
     */
    public static void initSdk(Application appContext, String apiVersion) {

        initServices(appContext, apiVersion);
    }

}

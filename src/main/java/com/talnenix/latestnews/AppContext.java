package com.talnenix.latestnews;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.util.Linkify;
import android.util.Patterns;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnenix.latestnews.profile.login.UserLoginActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

import app.download.UserSession;

/**
 * The Application, and the static hub the screens share: the application context, the device and
 * client ids, the network check, the login check, the shared progress dialog and a few flags.
 * Where callers use several names for one thing, one method does the work and the others call it;
 * the context fields all hold the same object.
 */
public class AppContext extends HiltBaseApplication {
    public static AppContext instance;

    public static Context context;
    public static Context appContext;
    public static Context c;
    public static Context a;

    /**
     * Id the backend knows this install by: the advertising id, or the stored fallback.
     */
    public static String clientId = "";
    public static String advertisingId = "";
    public static String gpsAdId = "";

    /**
     * The device id (ANDROID_ID), sent as device_id and imei.
     */
    public static String deviceId = "";
    public static String deviceIdStr = "";
    public static String imei = "";

    /**
     * Recreate flags: each screen sets its own on result code 321 and acts on it in onStart.
     */
    public static boolean recreateRequested;
    public static boolean needRecreate;
    public static boolean needsRecreate;
    public static boolean recreateNeeded;
    public static boolean settingsChanged;

    /**
     * Set when the avatar was changed or deleted.
     */
    public static boolean avatarChanged;
    public static boolean e;

    private static boolean tapsellReady;
    private static ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = appContext = c = a = getApplicationContext();
        deviceId = deviceIdStr = imei = readDeviceId(this);
        initImageLoader();
        loadAdvertisingId();
        if (isTapsellEnabled()) ir.tapsell.mediation.MediationEntry.setInitListener(this);
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Work done once per process: the image loader and the advertising id.
     */
    public static void initialize() {
        initImageLoader();
        loadAdvertisingId();
    }

    public static void initImageLoader() {
        if (context != null && !ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    private static String readDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Reads the advertising id off the main thread; clientId keeps the stored fallback
     * ("sharepergid") until it arrives.
     */
    private static void loadAdvertisingId() {
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        String stored = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).getString("sharepergid", "");
        if (clientId == null || clientId.isEmpty()) {
            clientId = stored;
        }
        if (advertisingId == null || advertisingId.isEmpty()) {
            advertisingId = gpsAdId = clientId;
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
                    if (id != null && !id.isEmpty()) {
                        advertisingId = gpsAdId = id;
                        clientId = id;
                    }
                } catch (Throwable ignored) {
                    // No Play services: the fallback id stays.
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float d() {
        return getDensity();
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context ctx) {
        Context source = ctx != null ? ctx : context;
        if (source == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) source.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context ctx) {
        return isNetworkAvailable(ctx);
    }

    public static boolean isConnected(Context ctx) {
        return isNetworkAvailable(ctx);
    }

    public static boolean isNetworkConnected(Context ctx) {
        return isNetworkAvailable(ctx);
    }

    /**
     * Sends a GET to the url on a background thread and ignores the answer (visit and click pings).
     */
    public static void callUrl(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Thread ping = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    while (in.read(buffer) != -1) {
                        // drain
                    }
                    in.close();
                } catch (Exception ignored) {
                    // A lost ping is not reported.
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
        ping.setDaemon(true);
        ping.start();
    }

    public static void executeUrl(String url) {
        callUrl(url);
    }

    // ---- login ----

    private static UserSession session() {
        return ((ApplicationComponentImpl) instance.generatedComponent()).preferences.get();
    }

    /**
     * Whether a user is signed in.
     */
    public static boolean isLoggedIn() {
        return instance != null && session().isLoggedIn();
    }

    /**
     * True when a user is signed in; otherwise opens the login screen and returns false.
     */
    public static boolean checkLogin(Context ctx) {
        if (isLoggedIn()) {
            return true;
        }
        Context source = ctx != null ? ctx : context;
        Intent intent = new Intent(source, UserLoginActivity.class);
        if (!(source instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        source.startActivity(intent);
        return false;
    }

    public static boolean checkAccess(Context ctx) {
        return checkLogin(ctx);
    }

    public static boolean isVotingAllowed(Context ctx) {
        return checkLogin(ctx);
    }

    public static boolean isUserLoggedIn(Context ctx) {
        return checkLogin(ctx);
    }

    public static boolean canSend(Context ctx) {
        return checkLogin(ctx);
    }

    public static boolean canPost(Context ctx) {
        return checkLogin(ctx);
    }

    // ---- text checks ----

    /**
     * Whether the text carries a link (web address, e-mail address or phone number), which posts
     * and comments may not contain.
     */
    public static boolean containsBlockedText(String text) {
        if (text == null) {
            return false;
        }
        if (isContainsUrl(text) || Patterns.EMAIL_ADDRESS.matcher(text).find()) {
            return true;
        }
        // A phone number is a match of at least five digits, as Linkify takes it, so scores and
        // years pass.
        Matcher phone = Patterns.PHONE.matcher(text);
        while (phone.find()) {
            if (Linkify.sPhoneNumberMatchFilter.acceptMatch(text, phone.start(), phone.end())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInvalidText(String text) {
        return containsBlockedText(text);
    }

    public static boolean isContainsUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }

    // ---- ads ----

    /**
     * Ads are requested only while the device is online.
     */
    public static boolean isAdsEnabled() {
        return isNetworkAvailable(context);
    }

    public static boolean isAdEnabled() {
        return isAdsEnabled();
    }

    public static boolean isTapsellEnabled() {
        return isAdsEnabled();
    }

    /**
     * True once the ad SDK reported back through handleDispatch.
     */
    public static boolean isTapsellReady() {
        return tapsellReady;
    }

    public static void handleDispatch(AppContext app) {
        tapsellReady = true;
    }

    // ---- progress dialog ----

    public static void showProgress(Context ctx) {
        hideProgress();
        if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
            return;
        }
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ctx.getString(R.string.progress_dialog));
        progressDialog.show();
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // The window it belonged to is gone.
            }
            progressDialog = null;
        }
    }

    public static void showLoading(Context ctx) {
        showProgress(ctx);
    }

    public static void hideLoading() {
        hideProgress();
    }

    public static void showProgressDialog(Context ctx) {
        showProgress(ctx);
    }

    public static void hideProgressDialog() {
        hideProgress();
    }

    // ---- notification alarm ----

    /**
     * The repeating news-check broadcast (action NOTIF_ALARM_ACTION, this package only).
     */
    public static final String NOTIF_ALARM_ACTION = "com.talnenix.latestnews.NOTIF_ALARM";

    private static PendingIntent notifAlarmIntent(Context ctx) {
        Intent intent = new Intent(NOTIF_ALARM_ACTION).setPackage(ctx.getPackageName());
        return PendingIntent.getBroadcast(ctx, 34, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sends the news-check broadcast every "preference_intervals" minutes (while important news
     * does not come by push).
     */
    public static void scheduleNotifAlarm(Context ctx, SharedPreferences preferences) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        long interval = Math.max(1, preferences.getInt("preference_intervals", 1)) * 60_000L;
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
                interval, notifAlarmIntent(ctx));
    }

    public static void cancelNotifAlarm(Context ctx) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(notifAlarmIntent(ctx));
    }

    public static void running_notification(Context ctx, SharedPreferences preferences) {
        scheduleNotifAlarm(ctx, preferences);
    }

    public static void cancel_alarm(Context ctx) {
        cancelNotifAlarm(ctx);
    }
}

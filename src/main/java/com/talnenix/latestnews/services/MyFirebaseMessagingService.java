/*
 * Turns push messages into notifications, choosing the path by the message's "id" field. A
 * positive id starts NotificationTask on a background thread. That task writes a date-time stamp
 * into the shared timeText field, sets the four category flags from the type code and calls
 * showNotification, which builds a custom-layout notification and passes it to an image listener.
 * An id of 0 shows a plain link notification instead. onCreate must run before any message,
 * because it opens the preferences that showNotification reads and takes the wake lock that
 * onDestroy releases.
 */
package com.talnenix.latestnews.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.talnenix.akharinkhabar.R;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.assistance.ScreenUtils;
import com.talnenix.latestnews.assistance.ShamsiCalendar;
import com.talnenix.latestnews.assistance.UserSession;
import com.talnenix.latestnews.base.ApiInterfaceNew;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;
import com.talnenix.latestnews.services.model.FcmTokenRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MyFirebaseMessagingService extends BaseFirebaseMessagingService {
    public static final int initialCounter = 0;
    /**
     * Static and shared by every instance; showNotification overwrites it with the news id each
     * time, so it names the channel of the latest news notification.
     */
    private static String channelId = "ch2";
    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    /**
     * notifType, timeText and the four flags are written by NotificationTask on its background
     * thread and read back through pCtx inside showNotification.
     */
    int notifType;
    String timeText;
    PowerManager.WakeLock wakeLock;
    SharedPreferences prefs = null;
    boolean isAdver, isImportant, isMonasebati, isTodayDoc;
    protected ApiInterfaceNew apiService;
    protected UserSession userInfo;
    /**
     * Replaced on each showNotification call, so it refers only to the most recent news
     * notification's thumbnail target.
     */
    private com.bumptech.glide.o.j.g_2 notificationTarget;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            g.g.a.b.c_2.b options = new g.g.a.b.c_2.b();
            options.t(Bitmap.Config.RGB_565);
            options.v(false);
            options.w(true);
            options.u();

            // The partial wake lock is acquired with no timeout, so it stays held until onDestroy
            // releases it.
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NotiTag");
            if (wakeLock != null) {
                wakeLock.acquire();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept outside the try so that a wake-lock failure still leaves prefs set;
        // showNotification dereferences prefs and would throw if it were null.
        prefs = getSharedPreferences("com.talnenix.latestnews", MODE_PRIVATE);

    }

    @Override
    public void onDestroy() {
        // The isHeld check avoids releasing a lock that was never acquired, which throws a
        // RuntimeException.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        try {
            String s = remoteMessage.getData().get("id");
            String title = "", desc = "", imgUrl = "", type = "", subject = "";

            // A missing or non-numeric "id" makes parseInt throw, and the outer catch drops the
            // message. "523" takes the news path, "0" the link path, and "-1" matches neither
            // branch, so nothing is shown.
            int newsId = Integer.parseInt(s);
            if (newsId > 0) {//News

                try {
                    // "\u200f" is a right-to-left mark so the text is laid out RTL
                    subject = "\u200f" + (String) remoteMessage.getData().get("su");
                    title = (String) remoteMessage.getData().get("ti");
                    desc = "\u200f" + (String) remoteMessage.getData().get("bo");
                    imgUrl = remoteMessage.getData().get("ig");
                    type = (String) remoteMessage.getData().get("ty");
                } catch (Exception e) {
                    subject = "";
                    title = "";
                    desc = "";
                    imgUrl = "";
                    type = "";
                }

                // execute() only queues the task, so the tracking call below runs at once with
                // state 0, before the notification has been built.
                new NotificationTask(newsId, title, desc, imgUrl, type, subject).execute();
                trackNotificationOpen(s, 0);
            } else if (newsId == 0) {//Simple Link


                String Title = "\u200f" + (String) remoteMessage.getData().get("Title");
                String Link = (String) remoteMessage.getData().get("Link");
                // The link path reports the separate "nid" value, because "id" is always 0 here.
                String nid = (String) remoteMessage.getData().get("nid");

                showSimpleNotification(Title, Link);
                trackNotificationOpen(nid, 0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String s) {

        // The new token is sent only when a user with a non-empty token and an API client both
        // exist; otherwise it is not sent.
        if (userInfo != null && userInfo.getUser() != null && userInfo.getUser().getToken().length() > 0 && apiService != null)
            apiService.setFcmToken(new FcmTokenRequest(s))

                    .g(l.d.a.g.a.b())
                    .c(l.d.a.a.a.b.a())
                    .e(new FcmTokenObserver(this));

    }

    /**
     * Runs the notification building off the main thread; onPostExecute then returns to the main
     * thread.
     */
    class NotificationTask extends AsyncTask {

        String type = "", title = "", body = "", imageUrl = "", notifTypeCode = "";
        int newsId = 0;

        public NotificationTask(int id, String type, String title, String imageUrl, String Ntype, String body) {
            this.newsId = id;
            this.type = type;
            this.title = title;
            this.imageUrl = imageUrl;
            this.notifTypeCode = Ntype;
            this.body = body;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            java.util.Calendar calendar = java.util.Calendar.getInstance(Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            String time = sdf.format(calendar.getTime());

            ShamsiCalendar shamsiCal = new ShamsiCalendar();
            int year = shamsiCal.getYear();
            int month = shamsiCal.getMonth();
            int date = shamsiCal.getDay();
            // The day, month and year come from ShamsiCalendar without zero padding, followed by
            // the 24-hour clock. For example, day 3, month 7, year 1402 at 14:05 gives "3/7/1402
            // 14:05".
            timeText = date + "/" + month + "/" + year + " " + time;

            if (!g.g.a.b.d_2.e().g()) AppContext.initImageLoader();
            g.g.a.b.d_2.e();

            // A non-numeric notifTypeCode is treated as 0. 1 marks
            // important, 2 an ad, 3 occasional and 4 today's doc. Any other number leaves every
            // flag false, which later shows the immediate-news label.
            try {
                notifType = Integer.parseInt(notifTypeCode);
            } catch (NumberFormatException e) {
                notifType = 0;
            }
            // The flags are outer-class fields, so they are reset for each message; otherwise an
            // earlier ad flag would carry over to a later news item.
            isImportant = false;
            isAdver = false;
            isMonasebati = false;
            isTodayDoc = false;
            try {
                if (notifType == 2) {
                    isAdver = true;
                } else if (notifType == 3) {
                    isMonasebati = true;
                } else if (notifType == 4) {
                    isTodayDoc = true;
                } else if (notifType == 1) {
                    isImportant = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on the background thread, and the flags passed here are the same values that
            // the analytics step later reads from the fields.
            showNotification(MyFirebaseMessagingService.this, newsId, type, title, imageUrl, notifTypeCode, body, isAdver, isImportant, isMonasebati, isTodayDoc);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Schedules NotificationTaskRunnable one second (1000 ms) after the notification is
            // built, on the main-thread handler.
            handler.postDelayed(new NotificationTaskRunnable(this), 1000);

        }
    }

    /**
     * Builds the channel (API 26+), the three layouts, the tap intent, the image load and the
     * analytics event, in that order. It never calls notify itself: the manager, the news id and
     * the built notification go to NotificationImageListener.
     */
    static void showNotification(MyFirebaseMessagingService pCtx, int newsId, String type, String title, String imgUrl, String nType, String body, boolean isAdver, boolean isImportant, boolean isMonasebati, boolean isTodayDoc) {
        // Each news id gets its own channel, for example "523" for news 523. A channel's sound and
        // vibration are fixed once it is created, so a fresh channel is what lets the current
        // preference values take effect.
        channelId = "" + newsId;
        boolean isSound = pCtx.prefs.getBoolean("preference_notif_sound", true);
        boolean isVibrator = pCtx.prefs.getBoolean("preference_notif_vibrate", false);
        NotificationManager notificationManager =
                (NotificationManager) pCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {

            try {
                // Deletes only the first channel the manager lists, so each call removes at most
                // one older channel before adding its own.
                if (notificationManager.getNotificationChannels().size() > 0) {
                    String id = notificationManager.getNotificationChannels().get(0).getId();
                    notificationManager.deleteNotificationChannel(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelId, "Akharinkhabar"));
            NotificationChannel mChannel = new NotificationChannel(channelId, "Akharinkhabar", NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mChannel.setDescription(type);
            mChannel.enableLights(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setShowBadge(false);

            if (isSound)
                mChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + pCtx.getPackageName() + "/" + pCtx.getResources().getIdentifier("notif", "raw", pCtx.getPackageName())), audioAttributes);
            else
                mChannel.setSound(null, null);
            mChannel.setLightColor(Color.RED);
            if (isVibrator) {
                // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(isVibrator);
            }
            notificationManager.createNotificationChannel(mChannel);

        }

        // The collapsed, expanded and heads-up layouts share view ids; only the expanded one
        // receives the body text.
        RemoteViews contentViewNormal = new RemoteViews(pCtx.getPackageName(),
                R.layout.layout_notification_normal);
        RemoteViews contentViewExpanded = new RemoteViews(pCtx.getPackageName(),
                R.layout.layout_notification_expand);

        RemoteViews contentViewHeadUp = new RemoteViews(pCtx.getPackageName(),
                R.layout.layout_notification_headup);
        contentViewNormal.setTextViewText(R.id.notifi_txt_title, title);


        contentViewNormal.setTextViewText(R.id.notifi_txt_type, type);


        contentViewNormal.setTextViewText(R.id.notifi_txt_date, pCtx.timeText);


        contentViewExpanded.setTextViewText(R.id.notifi_txt_title, title);
        contentViewExpanded.setTextViewText(R.id.notifi_txt_msg, body);


        contentViewExpanded.setTextViewText(R.id.notifi_txt_type, type);


        contentViewExpanded.setTextViewText(R.id.notifi_txt_date, pCtx.timeText);


        contentViewHeadUp.setTextViewText(R.id.notifi_txt_title, title);

        contentViewHeadUp.setTextViewText(R.id.notifi_txt_type, type);


        // The buttons go only on the expanded and heads-up views. The news id serves as the
        // request code, so each news item's button intents stay separate.
        pCtx.setupActionButtons(contentViewExpanded, String.valueOf(newsId), imgUrl, newsId);
        pCtx.setupActionButtons(contentViewHeadUp, String.valueOf(newsId), imgUrl, newsId);

        androidx.core.app.d_2 builder = new androidx.core.app.d_2(pCtx, channelId);
        if (Build.VERSION.SDK_INT >= 26) {
            builder.I(new NotificationCompat.DecoratedCustomViewStyle());
            // On API 26+ the decorated style is used and the notifi_rl_under section of every
            // layout is hidden.
            contentViewNormal.setViewVisibility(R.id.notifi_rl_under, View.GONE);
            contentViewExpanded.setViewVisibility(R.id.notifi_rl_under, View.GONE);
            contentViewHeadUp.setViewVisibility(R.id.notifi_rl_under, View.GONE);
        }


        builder.G(R.drawable.ic_stat_notification);
        builder.p(body);
        builder.o(title);
        builder.m(androidx.core.content.a.getColor(pCtx, R.color.action_button_material_color));
        builder.J(type);
        builder.w("Akharinkhabar");
        builder.r(contentViewNormal);
        builder.q(contentViewExpanded);
        builder.s(contentViewHeadUp);

        builder.D(1);
        builder.j(true);
        builder.M(1);
        builder.F(false);
        builder.C(true);

        if (isSound) {
            builder.H(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + pCtx.getPackageName() + "/" + pCtx.getResources().getIdentifier("notif", "raw", pCtx.getPackageName())));
        } else {
            builder.H(null);
        }

        if (isVibrator) builder.L(new long[]{0, 1000, 500, 1000});

        // At most one flag can be true, set by the if-else chain in the task, so the order of
        // checks only fixes the default: with no flag set (type 0 or unknown) the immediate-news
        // label is used. For example, type code 4 gives today_doc.
        if (isAdver) builder.K(pCtx.getResources().getString(R.string.repadv));
        else if (isTodayDoc) builder.K(pCtx.getResources().getString(R.string.today_doc));
        else if (isMonasebati) builder.K(pCtx.getResources().getString(R.string.monasebati));
        else if (!isImportant) builder.K(pCtx.getResources().getString(R.string.immediate_news));
        else builder.K(pCtx.getResources().getString(R.string.important_news));

        Intent notificationIntent = new Intent(pCtx, NewsDetailActivityNew.class);
        // A unique action built from the current millis makes this intent unequal to earlier ones,
        // so its PendingIntent is not matched with, and does not reuse the extras of, a previous
        // notification's.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        Bundle bundle = new Bundle();
        // The news id travels as a string under "key", with category fixed at "0".
        bundle.putString("key", newsId + "");
        bundle.putString("category", "0");
        bundle.putString("title", title);
        bundle.putBoolean("isFromNotifi", true);

        notificationIntent.putExtras(bundle);


        androidx.core.app.l_2 stackBuilder = androidx.core.app.l_2.e(pCtx);
        stackBuilder.d(HomeActivity.class);
        Intent parentIntent = new Intent(pCtx, HomeActivity.class);
        parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stackBuilder.a(parentIntent);
        stackBuilder.a(notificationIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.f(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.n(resultPendingIntent);


        Notification noti = builder.b();

        pCtx.notificationTarget = new com.bumptech.glide.o.j.g_2(pCtx.getApplicationContext(),
                R.id.notifi_img_thumb_exp,
                contentViewExpanded, noti,
                newsId);
        com.bumptech.glide.h_2 l = com.bumptech.glide.c_2.q(AppContext.context).m()
                .k0_3(com.bumptech.glide.o.g_2.j0(new com.bumptech.glide.load.q.d.y(ScreenUtils.dpToPx(pCtx, 3))));


        //Glide
        l.r0(new NotificationImageListener(pCtx, contentViewExpanded, contentViewHeadUp, contentViewNormal, notificationManager, newsId, noti)).v0(imgUrl).o0(pCtx.notificationTarget);

        // Reads the flags from the service fields rather than the parameters; in the
        // NotificationTask flow both hold the same values.
        if (pCtx.isAdver) {
            com.talnenix.latestnews.assistance.AnalyticsHelper.sendEvent(pCtx, pCtx.getString(R.string.ga_notitification_rec), pCtx.getString(R.string.ga_adver));
        } else if (pCtx.isMonasebati) {
            com.talnenix.latestnews.assistance.AnalyticsHelper.sendEvent(pCtx, pCtx.getString(R.string.ga_notitification_rec), pCtx.getString(R.string.monasebati));
        } else if (pCtx.isImportant) {
            com.talnenix.latestnews.assistance.AnalyticsHelper.sendEvent(pCtx, pCtx.getString(R.string.ga_notitification_rec), pCtx.getString(R.string.important_news));
        } else if (pCtx.isTodayDoc) {
            com.talnenix.latestnews.assistance.AnalyticsHelper.sendEvent(pCtx, pCtx.getString(R.string.ga_notitification_rec), pCtx.getString(R.string.today_doc));
        } else {
            com.talnenix.latestnews.assistance.AnalyticsHelper.sendEvent(pCtx, pCtx.getString(R.string.ga_notitification_rec), pCtx.getString(R.string.immediate_news));
        }


    }

    /**
     * On API 26+ the buttons start NotiHandleBtnService explicitly through getService; older
     * versions send implicit broadcasts carrying the same actions. Share and bookmark use the same
     * request code but different actions, so their PendingIntents stay distinct.
     */
    private void setupActionButtons(RemoteViews remoteViews, String newsId, String imgUrl, int request) {

        Intent share = new Intent("akharinkhabar.news.share");
        Intent bookmark = new Intent("akharinkhabar.news.bookmark");
        if (Build.VERSION.SDK_INT >= 26) {

            share = new Intent(this, NotiHandleBtnService.class);
            share.setAction("akharinkhabar.news.share");
            bookmark = new Intent(this, NotiHandleBtnService.class);
            bookmark.setAction("akharinkhabar.news.bookmark");
        }
        Bundle receiver = new Bundle();

        PendingIntent pi1 = null;
        PendingIntent pi2 = null;

        // NotiHandleBtnService parses "newsid" back to an int, so it must stay numeric.
        receiver.putString("newsid", newsId);
        receiver.putString("imgurl", imgUrl);
        share.putExtras(receiver);
        bookmark.putExtras(receiver);

        if (Build.VERSION.SDK_INT >= 26) {
            pi1 = PendingIntent.getService(this, request, share, PendingIntent.FLAG_UPDATE_CURRENT);
            pi2 = PendingIntent.getService(this, request, bookmark, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi1 = PendingIntent.getBroadcast(this, request, share, PendingIntent.FLAG_UPDATE_CURRENT);
            pi2 = PendingIntent.getBroadcast(this, request, bookmark, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.notifi_img_share, pi1);
        remoteViews.setOnClickPendingIntent(R.id.notifi_img_bookmark, pi2);
    }

    /**
     * Uses the fixed channel "ch3", named after the message title. Sound and vibration are always
     * on here, whatever the user's preferences.
     */
    @SuppressLint("WrongConstant")
    private void showSimpleNotification(String Title, String Link) {

        try {
            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {

                NotificationChannel mChannel = new NotificationChannel("ch3", Title, NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                mChannel.enableLights(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.setShowBadge(false);

                mChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + this.getResources().getIdentifier("notif", "raw", this.getPackageName())), audioAttributes);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);

            }

            RemoteViews contentViewNormal = new RemoteViews(this.getPackageName(),
                    R.layout.layout_notification_normal);


            contentViewNormal.setTextViewText(R.id.notifi_txt_title, Title);

            // Link notifications carry no image or category, so the thumbnail, the dot, the type
            // label and the under-row are hidden.
            contentViewNormal.setViewVisibility(R.id.notifi_img_thumb, View.GONE);
            contentViewNormal.setViewVisibility(R.id.notifi_dot1, View.GONE);
            contentViewNormal.setViewVisibility(R.id.notifi_txt_type, View.GONE);
            contentViewNormal.setViewVisibility(R.id.notifi_rl_under, View.GONE);


            androidx.core.app.d_2 builder = new androidx.core.app.d_2(this, "ch3");
            if (Build.VERSION.SDK_INT >= 26)
                builder.I(new NotificationCompat.DecoratedCustomViewStyle());


            builder.G(R.drawable.ic_stat_notification);

            builder.k("msg");
            builder.r(contentViewNormal);
            builder.D(0);
            builder.j(true);
            builder.M(1);
            builder.N(System.currentTimeMillis());


            builder.H(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + this.getResources().getIdentifier("notif", "raw", this.getPackageName())));

            Intent intent = new Intent("android.intent.action.VIEW");
            // Uri.parse throws on a null link; the catch then leaves the intent with no data
            // rather than dropping the notification.
            try {
                intent.setData(Uri.parse(Link));
            } catch (Exception e) {
                e.printStackTrace();
            }

            builder.n(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT));


            Notification noti = builder.b();

            // The fixed id 1611 means each new link notification replaces the previous one.
            notificationManager.notify(1611, noti);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNotificationOpen(String nid, int state) {

        try {

            // For nid "523" and state 0, "nid=523&isOpen=0" is appended to the url_NotiLinkeVisit
            // string; a null nid becomes the text "null".
            String url = AppContext.getAppContext().getString(R.string.url_NotiLinkeVisit) + "nid=" + nid + "&isOpen=" + state;
            AppContext.executeUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Turns push messages into notifications and reports new device tokens to the server.
 * onMessageReceived parses the data payload into a NotificationModel. A payload with linkId
 * becomes a plain notification that opens the link, posted under the fixed id 2222. Any other
 * payload becomes a news notification with collapsed, expanded and head-up views, a channel chosen
 * by type, and a tap that opens the story, unless it is limited to signed-in users and no session
 * exists. Glide posts that notification once the thumbnail loads; on failure
 * NotificationImageListener posts it instead. Both paths then send a visit ping and an analytics
 * event.
 */
package com.talnenix.latestnews.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.google.firebase.messaging.RemoteMessage
import com.talnenix.latestnews.AppContext
import com.talnenix.latestnews.R
import com.talnenix.latestnews.broadcast.NewsReceiverBroadCast
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew
import com.talnenix.latestnews.notification.NotificationHelper.NotificationType

import analytics.AnalyticsTracker
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.internal.functions.Functions
import app.network2.SettingsApi
import news.NotifyRepository
import request.TokenRequest
import app.download.UserSession
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

/**
 * Hilt injects the three lateinit fields during super.onCreate(), before any message or token
 * callback can use them.
 */
@AndroidEntryPoint
class FirebaseService : Hilt_FirebaseService() {

    /**
     * Local token store; onNewToken writes each new token here before doing anything else.
     */
    @Inject
    lateinit var configNotification: NotifyRepository
    @Inject
    lateinit var session: UserSession
    @Inject
    lateinit var apiInterface: SettingsApi

    /**
     * Built in onCreate, not injected. Reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notifHelper: NotificationHelper

    /**
     * Input to NotificationHelper.importanceFor, which maps it to a channel importance on Oreo and
     * later and to a legacy notification priority before that.
     */
    enum class Priority2 {
        PRIORITY_LOW, PRIORITY_HIGH
    }

    /**
     * A session counts only when restore() returns a value whose id is non-empty; an empty id is
     * treated the same as no session.
     */
    private fun hasSession(): Boolean {
        return session.restore() != null && session.restore().id.isNotEmpty()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Runs for every message so the channels exist before anything is posted. On Oreo and
        // later, creating a channel that already exists does not reset the user's settings for it.
        notifHelper.createNotificationChannels()

        // A message whose data map is empty produces no notification from this method.
        if (remoteMessage.data.isNotEmpty()) {
            // Any missing key reads as null. A missing id becomes "-1" and a missing ty becomes
            // "0". signedInOnly is true only for the exact string "true", so an absent value or
            // "TRUE" gives false.
            val data = remoteMessage.data
            // Title and body are prefixed with a right-to-left mark
            val notificationModel = NotificationModel(
                data.getOrDefault("ti", null),
                "\u200f" + data.getOrDefault("bo", null),
                data.getOrDefault("id", null) ?: "-1",
                data.getOrDefault("ty", null) ?: NotificationType.NOTIFICATION_HOT_NEWS.type.toString(),
                data.getOrDefault("ig", null),
                "\u200f" + data.getOrDefault("su", null),
                data.getOrDefault("date", null),
                data.getOrDefault("link", null),
                data.getOrDefault("linkId", null),
                data.getOrDefault("Title", null),
                data.getOrDefault("Link", null),
                data.getOrDefault("signedInOnly", null).equals("true", false))

            // A linkId marks a link notification. This branch never checks signedInOnly, so link
            // notifications appear whether or not a session exists.
            if (notificationModel.linkId != null) {
                // Only the title row is filled in; the thumbnail, dot, type label and lower row
                // get no data in this branch and are hidden.
                val contentView =
                    RemoteViews(packageName, R.layout.layout_notification_normal)
                contentView.setTextViewText(
                    R.id.notifi_txt_title,
                    notificationModel.notificationLink_Title
                )
                contentView.setViewVisibility(R.id.notifi_img_thumb, View.GONE)
                contentView.setViewVisibility(R.id.notifi_dot1, View.GONE)
                contentView.setViewVisibility(R.id.notifi_txt_type, View.GONE)
                contentView.setViewVisibility(R.id.notifi_rl_under, View.GONE)

                val mBuilder =
                    NotificationCompat.Builder(
                        this,
                        getString(R.string.notificationChannelId_foryou)
                    )
                // On Oreo and later the decorated style keeps the system header around the custom
                // view.
                if (NotificationHelper.isOreoOrLater()) {
                    mBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                }

                mBuilder.setPriority(
                    notifHelper
                        .importanceFor(Priority2.PRIORITY_LOW)
                )
                mBuilder.setSmallIcon(R.drawable.ic_stat_notification)
                mBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                mBuilder.setCustomContentView(contentView)
                mBuilder.setAutoCancel(true)
                mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                mBuilder.setWhen(System.currentTimeMillis())
                mBuilder.setSound(notifHelper.getSoundUri())
                // Opens the payload's link in whatever app handles ACTION_VIEW for that URI.
                val brIntent = Intent(Intent.ACTION_VIEW)
                brIntent.data = Uri.parse(notificationModel.notificationLink_Link)
                // FLAG_ONE_SHOT lets this PendingIntent fire only once.
                val pIntent = PendingIntent.getActivity(
                    this,
                    0,
                    brIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                mBuilder.setContentIntent(pIntent)
                val mNotificationManager =
                    NotificationManagerCompat.from(
                        this
                    )
                // With the fixed id 2222, a new link notification replaces any link notification
                // still showing.
                mNotificationManager.notify(2222, mBuilder.build())

                val linkId = notificationModel.linkId
                // The visit ping is best-effort: any exception is printed and swallowed, so the
                // analytics event below still runs. For linkId 42 the appended query is
                // "linkId=42&isOpen=0".
                try {
                    val url = (getString(R.string.url_NotiLinkeVisit)
                            + "linkId=" + linkId
                            + "&isOpen=0")
                    AppContext.callUrl(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                AnalyticsTracker.trackEvent(
                    getString(R.string.ga_notitification_rec),
                    notificationModel.notifyTitle,
                    this
                )
            } else {
                // The notification is shown when signedInOnly is false or null, or when a session
                // exists. A signed-in-only story without a session is dropped with no ping and no
                // analytics.
                if (notificationModel.signedInOnly != true || hasSession()) {
                    // Collapsed view: title, type label (taken from notifyTitle) and date.
                    val contentView =
                        RemoteViews(packageName, R.layout.layout_notification_normal)
                    contentView.setTextViewText(R.id.notifi_txt_title, notificationModel.title)
                    contentView.setTextViewText(R.id.notifi_txt_type, notificationModel.notifyTitle)
                    contentView.setTextViewText(R.id.notifi_txt_date, notificationModel.date)

                    // On Oreo and later the lower row is hidden in each of the three views.
                    if (NotificationHelper.isOreoOrLater()) {
                        contentView.setViewVisibility(
                            R.id.notifi_rl_under,
                            View.GONE
                        )
                    }

                    // Expanded view adds the body text and holds the thumbnail slot that Glide's
                    // NotificationTarget fills.
                    val contentViewExpand =
                        RemoteViews(packageName, R.layout.layout_notification_expand)
                    contentViewExpand.setTextViewText(R.id.notifi_txt_title, notificationModel.title)
                    contentViewExpand.setTextViewText(R.id.notifi_txt_type, notificationModel.notifyTitle)
                    contentViewExpand.setTextViewText(R.id.notifi_txt_date, notificationModel.date)
                    contentViewExpand.setTextViewText(R.id.notifi_txt_msg, notificationModel.body)
                    if (NotificationHelper.isOreoOrLater()) {
                        contentViewExpand.setViewVisibility(
                            R.id.notifi_rl_under,
                            View.GONE
                        )
                    }

                    // Head-up view shows only the title and type label, plus the share and
                    // bookmark buttons.
                    val contentViewHeadUp =
                        RemoteViews(packageName, R.layout.layout_notification_headup)
                    contentViewHeadUp.setTextViewText(R.id.notifi_txt_title, notificationModel.title)
                    contentViewHeadUp.setTextViewText(R.id.notifi_txt_type, notificationModel.notifyTitle)
                    if (NotificationHelper.isOreoOrLater()) {
                        contentViewHeadUp.setViewVisibility(
                            R.id.notifi_rl_under,
                            View.GONE
                        )
                    }

                    // The news id doubles as the request code, so each story gets its own share
                    // and bookmark PendingIntents; share and bookmark differ by action.
                    val request = Integer.parseInt(notificationModel.newsId)
                    // The expanded and head-up views get identical share and bookmark
                    // PendingIntents; the collapsed view gets none.
                    setupActionButtons(contentViewExpand, notificationModel.newsId, notificationModel.thumbUrl, request)
                    setupActionButtons(contentViewHeadUp, notificationModel.newsId, notificationModel.thumbUrl, request)

                    // Order matters: NotificationImageListener addresses these views by index,
                    // with 0 collapsed, 1 expanded and 2 head-up.
                    val contentViews =
                        listOf(
                            contentView,
                            contentViewExpand,
                            contentViewHeadUp
                        )

                    val channelId: String
                    val channelTitle: String
                    // The values -1 and 1 equal NotificationCompat.PRIORITY_LOW and PRIORITY_HIGH.
                    // On Oreo and later the importance set on the channel in NotificationHelper
                    // applies instead.
                    val importance: Int
                    // A non-numeric type is treated as 0. Type 5 goes to the for-you channel and 6
                    // to the province channel. Every other value, including the default 0, goes to
                    // the hot channel.
                    val notiType = notificationModel.type.toIntOrNull() ?: 0
                    if (notiType == NotificationType.NOTIFICATION_FORYOU_NEWS.type) {
                        channelId = getString(R.string.notificationChannelId_foryou)
                        channelTitle = getString(R.string.notificationChannelTitle_foryou)
                        importance = -1
                    } else if (notiType != NotificationType.NOTIFICATION_PROVINCE_NEWS.type) {
                        channelId = getString(R.string.notificationChannelId_hot)
                        channelTitle = getString(R.string.notificationChannelTitle_hot)
                        importance = 1
                    } else {
                        channelId = getString(R.string.notificationChannelId_province)
                        channelTitle = getString(R.string.notificationChannelTitle_province)
                        importance = -1
                    }

                    val builder =
                        NotificationCompat.Builder(
                            this,
                            channelId
                        )
                    if (NotificationHelper.isOreoOrLater()) {
                        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    }
                    builder.setPriority(importance)
                    builder.setSmallIcon(R.drawable.ic_stat_notification)
                    builder.setColor(ContextCompat.getColor(this, R.color.colorNotiAppNameTxt))
                    builder.setContentText(notificationModel.body)
                    builder.setContentTitle(notificationModel.title)
                    builder.setSubText(notificationModel.notifyTitle)
                    // Grouping by channel title bundles notifications from the same channel
                    // together.
                    builder.setGroup(channelTitle)
                    builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                    builder.setCustomContentView(contentViews[0])
                    builder.setCustomBigContentView(contentViews[1])
                    builder.setCustomHeadsUpContentView(contentViews[2])
                    builder.setAutoCancel(true)
                    builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    builder.setWhen(System.currentTimeMillis())
                    builder.setSound(notifHelper.getSoundUri())
                    builder.setOngoing(false)
                    builder.setOnlyAlertOnce(true)
                    // Pattern: start at once, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms, the
                    // same pattern the channels use.
                    builder.setVibrate(longArrayOf(0, 1000L, 500L, 1000L))
                    builder.setTicker(notificationModel.notifyTitle)
                    val resultIntent = Intent(this, NewsDetailActivityNew::class.java)
                    // A time-based action makes each story's intent differ from earlier ones, so a
                    // later notification does not overwrite an earlier one's PendingIntent under
                    // the shared request code 0 with FLAG_UPDATE_CURRENT.
                    resultIntent.action = System.currentTimeMillis().toString()
                    // The detail screen receives the story id under "key", category "0", the
                    // title, and a flag marking that it was opened from a notification.
                    val bundle = Bundle()
                    bundle.putString(
                        "key",
                        notificationModel.newsId.toString()
                    )
                    bundle.putString("category", "0")
                    bundle.putString("title", notificationModel.title)
                    bundle.putBoolean("isFromNotifi", true)
                    resultIntent.putExtras(bundle)
                    // Back stack: Home, cleared to the top, sits beneath the detail screen, so
                    // Back from the story returns to Home.
                    val stackBuilder = TaskStackBuilder.create(this)
                    stackBuilder.addParentStack(HomeActivity::class.java)
                    val homeIntent = Intent(this, HomeActivity::class.java)
                    homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    stackBuilder.addNextIntent(homeIntent)
                    stackBuilder.addNextIntent(resultIntent)
                    val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                    builder.setContentIntent(resultPendingIntent)
                    // The notification is built now, before the thumbnail exists. The target posts
                    // it under the news id once the bitmap is set into the expanded view. parseInt
                    // requires a decimal newsId; a missing id arrives as -1.
                    val notificationTarget =
                        NotificationTarget(
                            applicationContext,
                            R.id.notifi_img_thumb_exp,
                            contentViews[1],
                            builder.build(),
                            Integer.parseInt(notificationModel.newsId)
                        )
                    // Corners are rounded by 3 dp converted to pixels. The listener runs before
                    // the target: on success it copies the bitmap into the collapsed and head-up
                    // views, and on failure it posts the notification itself with a fallback
                    // image.
                    Glide.with(applicationContext).asBitmap()
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(
                                    AnalyticsTracker.dpToPx(
                                        this,
                                        3
                                    )
                                )
                            )
                        )
                        .listener(
                            NotificationImageListener(
                                contentViews,
                                this,
                                notificationModel,
                                builder
                            )
                        )
                        .load(notificationModel.thumbUrl)
                        .into(notificationTarget)

                    // The same best-effort ping as the link path, keyed by nid; for id 17 it
                    // appends "nid=17&isOpen=0". It runs right away, without waiting for the image
                    // load.
                    val newsId = notificationModel.newsId
                    try {
                        val url = (getString(R.string.url_NotiLinkeVisit)
                                + "nid=" + newsId
                                + "&isOpen=0")
                        AppContext.callUrl(url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    AnalyticsTracker.trackEvent(
                        getString(R.string.ga_notitification_rec),
                        notificationModel.notifyTitle,
                        this
                    )
                }
            }
        }
    }

    /**
     * The share and bookmark buttons of a news notification, handled by NewsReceiverBroadCast.
     */
    private fun setupActionButtons(remoteViews: RemoteViews, newsId: String, imgUrl: String?, request: Int) {
        val share = Intent(this, NewsReceiverBroadCast::class.java)
        share.action = "akharinkhabar.news.share"
        val bookmark = Intent(this, NewsReceiverBroadCast::class.java)
        bookmark.action = "akharinkhabar.news.bookmark"
        // One bundle serves both intents: newsid and imgurl, where imgurl may be null.
        val receiver = Bundle()
        receiver.putString("newsid", newsId)
        receiver.putString("imgurl", imgUrl)
        share.putExtras(receiver)
        bookmark.putExtras(receiver)
        // FLAG_UPDATE_CURRENT refreshes the extras when a matching PendingIntent already exists,
        // for example when the same story is pushed again.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        remoteViews.setOnClickPendingIntent(R.id.notifi_img_share, PendingIntent.getBroadcast(this, request, share, flags))
        remoteViews.setOnClickPendingIntent(R.id.notifi_img_bookmark, PendingIntent.getBroadcast(this, request, bookmark, flags))
    }

    @SuppressLint("CheckResult")
    override fun onNewToken(token: String) {
        // The token is stored before the session check, so it is kept even when no user is signed
        // in.
        configNotification.saveToken(token)
        if (hasSession()) {
            // The token is uploaded only when a session exists. The call runs on the io scheduler,
            // and both its result and any error are discarded, so a failed upload is not retried
            // here.
            val repos = apiInterface.updateNotification(
                TokenRequest(token))
            if (repos != null) {
                repos.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
            }
        }
    }

    override fun onCreate() {
        // super.onCreate() goes first because the Hilt base class injects the fields there;
        // notifHelper is then ready before any message callback.
        super.onCreate()
        notifHelper = NotificationHelper(this)
    }
}

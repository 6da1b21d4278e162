/*
 * Creates the app's three notification channels and supplies shared notification settings: the
 * priority mapping, the Oreo check and the custom sound URI. FirebaseService calls
 * createNotificationChannels before each post, and uses importanceFor and getSoundUri while
 * building notifications.
 */
package com.talnenix.latestnews.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationManagerCompat

import com.talnenix.latestnews.R

class NotificationHelper(private val context: Context) {

    /**
     * Codes matched against the payload's ty value. FirebaseService uses 0 as the default and
     * checks only 5 and 6 when picking a channel.
     */
    enum class NotificationType(val type: Int) {
        NOTIFICATION_HOT_NEWS(0),
        NOTIFICATION_IMPORTANT_NEWS(1),
        NOTIFICATION_ADVERT(2),
        NOTIFICATION_EVENT(3),
        NOTIFICATION_TODAYDOC_NEWS(4),
        NOTIFICATION_FORYOU_NEWS(5),
        NOTIFICATION_PROVINCE_NEWS(6),
    }

    /**
     * Does nothing below Oreo. Hot news gets high importance, while for-you and province get low
     * importance, so only hot news can appear as a heads-up.
     */
    fun createNotificationChannels() {
        if (isOreoOrLater()) {
            val hotNewsId = context.getString(R.string.notificationChannelId_hot)
            val hotNewsTitle = context.getString(R.string.notificationChannelTitle_hot)
            val hotNewsDescription = context.getString(R.string.notificationChannelDescription_hot)
            createChannel(importanceFor(FirebaseService.Priority2.PRIORITY_HIGH), hotNewsId, hotNewsTitle, hotNewsDescription)

            val foryouNewsId = context.getString(R.string.notificationChannelId_foryou)
            val foryouNewsTitle = context.getString(R.string.notificationChannelTitle_foryou)
            val foryouNewsDescription = context.getString(R.string.notificationChannelDescription_foryou)
            createChannel(importanceFor(FirebaseService.Priority2.PRIORITY_LOW), foryouNewsId, foryouNewsTitle, foryouNewsDescription)

            val provinceNewsId = context.getString(R.string.notificationChannelId_province)
            val provinceNewsTitle = context.getString(R.string.notificationChannelTitle_province)
            val provinceNewsDescription = context.getString(R.string.notificationChannelDescription_province)
            createChannel(importanceFor(FirebaseService.Priority2.PRIORITY_LOW), provinceNewsId, provinceNewsTitle, provinceNewsDescription)
        }
    }

    /**
     * Must only run on Oreo or later; createNotificationChannels enforces that. Every channel gets
     * the same vibration pattern, lights, public lock-screen visibility and custom sound, played
     * with the channel's default audio attributes.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createChannel(importance: Int, channelId: String, channelName: String, channelDescription: String) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.vibrationPattern = longArrayOf(0, 1000L, 500L, 1000L)
        channel.enableVibration(true)
        channel.enableLights(true)
        channel.setSound(getSoundUri(), channel.audioAttributes)
        val mNotificationManager = NotificationManagerCompat.from(context)
        mNotificationManager.createNotificationChannel(channel)
    }

    /**
     * Example: PRIORITY_HIGH maps to IMPORTANCE_HIGH (4) on Oreo and later, and to
     * Notification.PRIORITY_HIGH (1) before that.
     */
    @Suppress("DEPRECATION", "NewApi")
    internal fun importanceFor(priorityNum: FirebaseService.Priority2): Int {
        return when (priorityNum) {
            FirebaseService.Priority2.PRIORITY_LOW -> if (isOreoOrLater()) NotificationManager.IMPORTANCE_LOW else Notification.PRIORITY_LOW
            FirebaseService.Priority2.PRIORITY_HIGH -> if (isOreoOrLater()) NotificationManager.IMPORTANCE_HIGH else Notification.PRIORITY_HIGH
        }
    }

    companion object {
        fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun getSoundUri() = Uri.parse("android.resource://" + context.packageName + "/" + context.resources.getIdentifier("notif", "raw", context.packageName))
}

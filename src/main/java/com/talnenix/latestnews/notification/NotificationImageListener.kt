/*
 * Glide listener for a news notification's thumbnail. It works alongside the NotificationTarget,
 * which fills the expanded view and posts the notification. It relies on FirebaseService's view
 * order: 0 collapsed, 1 expanded, 2 head-up. Returning false from both callbacks lets Glide carry
 * on to the target.
 */
package com.talnenix.latestnews.notification

import android.graphics.Bitmap
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.talnenix.latestnews.R

class NotificationImageListener internal constructor(
    private val remoteViews: List<RemoteViews>,
    private val service: FirebaseService,
    private val model: NotificationModel,
    private val notification: NotificationCompat.Builder,
) : RequestListener<Bitmap> {

    /**
     * Copies the bitmap into the head-up and collapsed views; filling the expanded view and
     * posting are left to the target.
     */
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        remoteViews[2].setImageViewBitmap(R.id.notifi_img_thumb_headup, resource)
        remoteViews[0].setImageViewBitmap(R.id.notifi_img_thumb, resource)

        return false
    }

    /**
     * Posts the notification here, with a fallback drawable in all three views and the same news
     * id the target uses, so the story still appears when the thumbnail cannot load. this.model is
     * the NotificationModel, not the parameter of the same name.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        remoteViews[1].setImageViewResource(R.id.notifi_img_thumb_exp, R.drawable.ic_akharinkhabar_smile)
        remoteViews[2].setImageViewResource(R.id.notifi_img_thumb_headup, R.drawable.ic_akharinkhabar_smile)
        remoteViews[0].setImageViewResource(R.id.notifi_img_thumb, R.drawable.ic_akharinkhabar_smile)
        val mNotificationManager = NotificationManagerCompat.from(service.applicationContext)
        mNotificationManager.notify(Integer.parseInt(this.model.newsId), notification.build())
        return false
    }
}

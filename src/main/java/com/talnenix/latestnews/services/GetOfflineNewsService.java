/*
 * Each start is skipped while DeleteOffNewsBroadCast.isRunning is raised or the device is offline.
 * Otherwise it raises the flag and builds a silent channel and two PendingIntents. It then adds
 * one NewsDownloader per checked category to the static downloaders list. Every downloader gets
 * its own notification builder, titled with the category name, with a Cancel action that starts
 * DeleteOffNewsService and a delete intent that fires DeleteOffNewsBroadCast. onDestroy lowers the
 * flag and empties the list, which is what lets a later start run again.
 */
package com.talnenix.latestnews.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast;
import com.talnenix.latestnews.db.TblCategoryOffline;
import com.talnenix.latestnews.db.TblSubject;

import java.util.ArrayList;

import app.net.CategoryNumber;
import app.network2.NewsApi;
import app.newsfeed.NewsDownloader;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Saves news for offline reading: one NewsDownloader per category checked in the offline
 * settings (OfflineTbl), with the number of items set there and their images when asked, under
 * the progress notification 33. DeleteOffNewsService stops it.
 */
public class GetOfflineNewsService extends Service {
    /**
     * Request code of both PendingIntents; they do not collide, since one targets a service and
     * the other a broadcast, each with its own component.
     */
    public static final int NOTIFICATION_ID = 33;
    private static final String CHANNEL_ID = "offline";
    /**
     * Static, so it outlives this instance and is reachable from other classes; only
     * onStartCommand fills it and onDestroy empties it.
     */
    public static ArrayList<NewsDownloader> downloaders = new ArrayList<>();

    NewsApi newsApi;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Injects newsApi through the service component cast to ServiceInjector, ahead of
     * super.onCreate, so the field is set before the first onStartCommand reads it.
     */
    @Override
    public void onCreate() {
        ((ServiceInjector) new ServiceComponentManager(this).generatedComponent()).injectGetOfflineNewsService(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while the downloads run does not start them again.
        if (DeleteOffNewsBroadCast.isRunning || !AppContext.isOnline(this)) {
            return START_NOT_STICKY;
        }
        // Raised before any work and lowered only in onDestroy.
        DeleteOffNewsBroadCast.isRunning = true;
        DeleteOffNewsBroadCast.notificationDeleted = false;
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channels exist only from API 26; IMPORTANCE_LOW plus a null sound keeps progress
            // updates silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
            PendingIntent stopIntent = PendingIntent.getService(this, NOTIFICATION_ID,
                    new Intent(this, DeleteOffNewsService.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID,
                    new Intent(this, DeleteOffNewsBroadCast.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // A category whose checked value is not 1 gets no downloader; with none checked the
            // list gains nothing and the service just stays started.
            for (CategoryNumber category : new TblCategoryOffline().Getallcategorynumbers()) {
                if (category.checked != 1) {
                    continue;
                }
                TblCategoryOffline offline = new TblCategoryOffline();
                offline.cid = category.cid;
                TblSubject subject = new TblSubject();
                subject.id = category.cid;
                String title = subject.GetTitleById();
                // setOnlyAlertOnce keeps later updates of the same notification from alerting
                // again.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.download_notification)
                        .setContentTitle(title)
                        .setOnlyAlertOnce(true)
                        .setDeleteIntent(deleteIntent)
                        .addAction(0, getString(android.R.string.cancel), stopIntent);
                downloaders.add(new NewsDownloader(newsApi, String.valueOf(category.cid), String.valueOf(category.number),
                        builder, notificationManager, this, offline.Getcategorysavedimg(), title));
            }
        } catch (Exception e) {
            // Any failure ends the loop: downloaders added before it stay in the list, the rest
            // are never created.
            e.printStackTrace();
        }
        // START_NOT_STICKY: if the process is killed, the service is not recreated to finish.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        DeleteOffNewsBroadCast.isRunning = false;
        downloaders.clear();
        super.onDestroy();
    }
}

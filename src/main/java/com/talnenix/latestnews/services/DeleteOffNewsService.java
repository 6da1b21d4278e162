/*
 * Stops offline news fetching when started: it cancels each NewsDownloader in
 * GetOfflineNewsService.downloaders, removes the notification with id 33 and stops
 * GetOfflineNewsService.
 */
package com.talnenix.latestnews.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.newsfeed.NewsDownloader;

public class DeleteOffNewsService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Any exception, such as a null downloader collection, is swallowed and skips the
        // remaining steps.
        try {
            for (NewsDownloader get : GetOfflineNewsService.downloaders) {
                get.cancel();
            }
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(33);
            stopService(new Intent(this, GetOfflineNewsService.class));
        } catch (Exception e) {
        }


        return super.onStartCommand(intent, flags, startId);
    }
}

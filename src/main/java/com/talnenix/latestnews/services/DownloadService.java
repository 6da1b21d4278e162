/*
 * Runs one DownloadTask per news id, kept in tasks and driven by DownloadEvents that EventBus
 * delivers on the main thread while the service is alive. An event with a title starts a download:
 * it records the id in TblDownload, builds a notification with a cancel action whose PendingIntent
 * carries the id and file extension, and runs the task on the AsyncTask thread pool. Stop and
 * opened events remove the task by id and clear its notification; a stop also cancels the task and
 * deletes its record.
 */
package com.talnenix.latestnews.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.broadcast.DownloadReceiverBroadCast;
import com.talnenix.latestnews.db.TblDownload;

import java.io.File;
import java.util.HashMap;

import app.download.DownloadEvent;
import app.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the media downloads DownloadRequest asks for through DownloadEvent: one DownloadTask per
 * news id, whose progress notification has that id and a stop button. DownloadEvent 1 (stop)
 * cancels the download, 2 (opened) clears its notification.
 */
public class DownloadService extends Service {
    /**
     * True between onCreate and onDestroy of an instance.
     */
    public static boolean isRunning = false;
    /**
     * The folder downloads are saved in, as a File and as a path.
     */
    public static File downloadDir;
    public static String downloadPath;
    private final HashMap<Integer, DownloadTask> tasks = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files dir is used instead.
        File base = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        downloadDir = new File(base != null ? base : getFilesDir(), "AkharinKhabar");
        downloadPath = downloadDir.getAbsolutePath();
        // Registration is skipped if this instance is already a subscriber, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (event.getTitle() != null) {
                // A new download: title is the file name, path the extension, message the news
                // id (also the notification id) and url the download url.
                int id = Integer.parseInt(event.getMessage());
                // A second request for an id that already has a task is ignored.
                if (tasks.containsKey(id)) {
                    return;
                }
                TblDownload.Insert(id);
                String channelId = "ch_download_media";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The sound is removed so the channel's notifications are silent; creating a
                    // channel that already exists changes nothing.
                    NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription(channelId);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                }
                Intent stopIntent;
                PendingIntent stop;
                Bundle bundle = new Bundle();
                bundle.putString("notiID", String.valueOf(id));
                bundle.putString("fileextension", event.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopIntent = new Intent(this, DownloadReceiverService.class);
                    stopIntent.setAction("akharinkhabar.downloadmanager.stop");
                    stopIntent.putExtras(bundle);
                    // The news id doubles as the request code, so each download's stop
                    // PendingIntent stays distinct, and FLAG_UPDATE_CURRENT refreshes its extras;
                    // from Android O the stop goes to a service, below that to a broadcast
                    // receiver.
                    stop = PendingIntent.getService(this, id, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    stopIntent = new Intent(this, DownloadReceiverBroadCast.class);
                    stopIntent.setAction("akharinkhabar.downloadmanager.stop");
                    stopIntent.putExtras(bundle);
                    stop = PendingIntent.getBroadcast(this, id, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.notif_icon)
                        .setContentTitle(event.getTitle())
                        .setOnlyAlertOnce(true)
                        .addAction(0, getString(android.R.string.cancel), stop);
                DownloadTask task = new DownloadTask(this, builder, id, event.getTitle(), event.getPath(), notificationManager);
                tasks.put(id, task);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{event.getUrl()});
            } else if (event.getId() == 1 || event.getId() == 2) {
                // 1: the stop button; 2: the finished file was opened.
                int id = Integer.parseInt(event.getMessage());
                // The task is removed for both events, but only a stop cancels it and deletes its
                // TblDownload record; the notification is cleared in either case.
                DownloadTask task = tasks.remove(id);
                if (event.getId() == 1 && task != null) {
                    task.cancel(true);
                    TblDownload.Delete(id);
                }
                notificationManager.cancel(id);
            }
        } catch (Exception e) {
            // Any failure, including a message that is not a number, is printed and the event is
            // dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

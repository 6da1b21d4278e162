package com.talnenix.latestnews.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Delete intent of the offline news notification (id 33). notificationDeleted stops the running
 * NewsDownloader tasks from posting it again; isRunning tells whether GetOfflineNewsService has
 * already started its downloads.
 */
public class DeleteOffNewsBroadCast extends BroadcastReceiver {
    public static boolean isRunning = false;
    public static boolean notificationDeleted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationDeleted = true;
    }
}

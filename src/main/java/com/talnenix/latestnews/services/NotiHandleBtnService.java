/*
 * Handles the share and bookmark buttons of news notifications, which start this service on API
 * 26+. onStartCommand reads the news id from the extras and closes the notification shade. For
 * bookmark it also cancels the notification whose id equals the news id. In both cases it then
 * requests the news detail, and the request's callbacks receive this service.
 */
package com.talnenix.latestnews.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.talnenix.latestnews.Utils.AppUtils;
import com.talnenix.latestnews.base.ApiInterfaceNews;
import com.talnenix.latestnews.listFragments.NewsDetailRequest;

public class NotiHandleBtnService extends BaseNotiHandleBtnService {

    protected ApiInterfaceNews newsApi;
    protected AppUtils appUtils;
    int newsId = 0;
    boolean isShare = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Bundle b = intent.getExtras();
        // "newsid" comes from setupActionButtons as a numeric string; a missing extra makes
        // parseInt throw.
        newsId = Integer.parseInt(b.getString("newsid"));
        try {
            // Closing system dialogs collapses the notification shade so the result of the tap is
            // visible.
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent.getAction().equals("akharinkhabar.news.share")) {
            isShare = true;
        } else if (intent.getAction().equals("akharinkhabar.news.bookmark")) {
            isShare = false;
            try {
                NotificationManager notificationManager =
                        (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only bookmark removes the notification; share leaves it showing.
                notificationManager.cancel(newsId);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        newsApi.getDetailNews(new NewsDetailRequest(String.valueOf(newsId)))
                .a(new NewsDetailFunction(this))
                .c(l.d.a.a.a.b.a())
                .e(new NewsDetailObserver(this));

        return super.onStartCommand(intent, flags, startId);
    }
}

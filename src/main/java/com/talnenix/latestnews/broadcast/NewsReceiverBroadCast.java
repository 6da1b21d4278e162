/*
 * Handles the share and bookmark actions from a news notification. After injection it fetches the
 * news details by id and saves them through NewsSaveFunction. NewsBookmarkObserver then shares or
 * bookmarks on the main thread. The chosen action and the id are kept in fields that the observer
 * reads later.
 */
package com.talnenix.latestnews.broadcast;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import news.BookmarkSync;
import app.network2.NewsApi;
import scheduler.Schedulers;
import io.reactivex.rxjava3.core.Single;

public class NewsReceiverBroadCast extends InjectableBroadcastReceiver {


    NewsApi newsApi;
    BookmarkSync bookmarkSync;

    int newsId = 0;
    /**
     * Starts true. An action other than share or bookmark leaves whatever value is already held.
     */
    boolean isShare = true;
    Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getExtras() == null || intent.getAction() == null)
            return;
        this.context = context;
        // The newsid extra must be a decimal string such as 1234, or parseInt throws before any
        // further work.
        newsId = Integer.parseInt(intent.getExtras().getString("newsid"));
        try {

            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (intent.getAction().equals("akharinkhabar.news.share")) {
            isShare = true;
        } else if (intent.getAction().equals("akharinkhabar.news.bookmark")) {
            isShare = false;
            try {
                NotificationManager nn = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels the notification whose id equals the news id, so bookmarking dismisses
                // it while sharing leaves it shown.
                nn.cancel(newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Single newsDetails = newsApi.getNewsDetails(String.valueOf(newsId), null);
        NewsSaveFunction saveFunction = new NewsSaveFunction(this);
        newsDetails.map(saveFunction)
                .observeOn(Schedulers.mainThread())
                .subscribe(new NewsBookmarkObserver(this));
    }


}

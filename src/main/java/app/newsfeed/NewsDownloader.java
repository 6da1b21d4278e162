/*
 * Downloads one category's news list, stores each item in the local news table, can preload its
 * images through Glide, and shows progress in a notification. The constructor posts the starting
 * notification and starts the request at once. saveNews runs on an IO thread as a success side
 * effect. NotificationObserver keeps the subscription for cancel() and turns the outcome into
 * updateNotification(1) or updateNotification(-1). Every instance posts under the same id, and the
 * shared DeleteOffNewsBroadCast.notificationDeleted flag holds back progress and success updates
 * once set.
 */
package app.newsfeed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import app.net.XmlParser;
import app.network2.NewsApi;

import com.bumptech.glide.Glide;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.broadcast.DeleteOffNewsBroadCast;
import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblImageLinks;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.listFragments.worker.NewsListResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// ══════════════════════════════════════════════════
//  News download manager
// ══════════════════════════════════════════════════
public final class NewsDownloader {

    NewsApi loader;
    String total;
    String categoryId;
    NotificationCompat.Builder notification;
    private int notificationId;
    private NotificationManager notificationManager;
    private Context context;
    private boolean loadImages;
    String title;
    /**
     * The running request, set when it starts; cancel() disposes it.
     */
    io.reactivex.rxjava3.disposables.Disposable subscription;

    /**
     * Stops this category's download (the offline service is being stopped).
     */
    public final void cancel() {
        // Does nothing until NotificationObserver.onSubscribe has stored the Disposable.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Download news in background.
     */
    public NewsDownloader(NewsApi loader, String categoryId, String total,
                          NotificationCompat.Builder notification, NotificationManager notificationManager,
                          Context context, boolean loadImages, String title) {
        this.total = total;
        this.categoryId = categoryId;
        this.notification = notification;
        this.notificationManager = notificationManager;
        this.context = context;
        this.loadImages = loadImages;
        this.title = title;
        this.loader = loader;
        // The id is fixed, so every instance updates the same notification instead of adding
        // another.
        this.notificationId = 33;

        if (!DeleteOffNewsBroadCast.notificationDeleted) {
            notification.setProgress(100, 0, false);
            notificationManager.notify(notificationId, notification.build());
        }

        SharedPreferences prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);

        // The list path comes from shared preferences and is empty when unset. total is passed
        // through unchanged and is also the progress denominator in saveNews.
        Single<NewsListResponse> newsSingle = loader.getNewsList(
                prefs.getString("newsListPath", ""),
                categoryId, 1, total, null,
                true, null, null, null, null, null, null, null, null);

        // Retry, save each response, then report the outcome on the main thread
        Single<NewsListResponse> retried = newsSingle.retry(3);
        Consumer<NewsListResponse> onNews = this::saveNews;
        Consumer<Throwable> onError = Functions.emptyConsumer();
        // retry sits before doOnSuccess, so only the request is retried. An exception from
        // saveNews travels downstream as an error and reaches onFailure, which posts the failure
        // state.
        retried.doOnSuccess(onNews).doOnError(onError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotificationObserver(this));
    }

    // ── API result handler ──
    protected final void saveNews(NewsListResponse response) {
        try {
            NotificationCompat.Builder currentNotification = notification;
            if (currentNotification != null) {
                currentNotification.setSmallIcon(R.drawable.download_notification);
                currentNotification.setContentTitle("در حال دریافت " + title);
            }

            ArrayList<TblNews> tblNewsList = new ArrayList<>();

            // A response without an item list saves nothing and still ends as a success.
            if (response.getItems() != null) {
                for (int i = 0; i < response.getItems().size(); ++i) {
                    HashMap<String, String> newsMap = DbUtility.SetTableNewsFromHashmap(categoryId, response.getItems().get(i));
                    TblNews tblNews = DbUtility.SetNewsFromHashmap(categoryId, newsMap, String.valueOf(1));
                    tblNewsList.add(tblNews);
                }
            }

            int currentIndex = 0;
            for (TblNews tblNews : tblNewsList) {
                // Before inserting, each row records whether the item was already read or liked,
                // from the stored read flag and the like table.
                if (TblNews.GetRead(String.valueOf(tblNews.getId())).equals("1")) {
                    tblNews.setIsBeforRead(1);
                }
                TblLike tblLike = new TblLike();
                tblNews.setBeforLike(tblLike.Exists(tblNews.getId()));
                tblNews.InsertWitohutdelete(0);

                // total is parsed on every item, so a non-numeric or zero total throws here and
                // ends in the failure notification. Progress is taken before the counter advances.
                // With total "20", the fifth item (index 4) shows 4 * 100 / 20 = 20, and the
                // twentieth shows 95.
                int progress = currentIndex * 100 / Integer.parseInt(total);
                notification.setProgress(100, progress, false);
                // The builder's progress is updated even after the notification is dismissed, but
                // the notification is re-posted only while it still exists.
                if (!DeleteOffNewsBroadCast.notificationDeleted) {
                    notificationManager.notify(notificationId, notification.build());
                }
                ++currentIndex;

                // Preloading fills Glide's cache. The gallery links are fetched for each item, so
                // every item costs an extra request when images are enabled.
                if (loadImages) {
                    Iterator<HashMap<String, String>> galleryIterator =
                            loadGalleryImages("" + tblNews.id).iterator();
                    while (galleryIterator.hasNext()) {
                        HashMap<String, String> item = galleryIterator.next();
                        Context ctx = context;
                        Glide.with(ctx).load(item.get("thumb_url")).preload();
                    }
                }
                if (loadImages && tblNews.thumb != null) {
                    Glide.with(context).load(tblNews.thumb).preload();
                }
                if (loadImages) {
                    String resImg = tblNews.resourceImage;
                    if (resImg != null) {
                        // Resource image strings of two characters or fewer are skipped.
                        if (resImg.length() > 2) {
                            Glide.with(context).load(tblNews.resourceImage).preload();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing turns any save failure into an Rx error that reaches
            // NotificationObserver.onFailure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches the gallery XML for one news id and stores each "thumb_url" link in TblImageLinks. On
     * any exception, including a non-numeric id or a failed fetch, it returns the locally stored
     * links instead.
     */
    private ArrayList<HashMap<String, String>> loadGalleryImages(String newsId) {
        ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
        try {
            // This runs on the IO thread because it is called from saveNews. The news id is
            // appended to the gallery_url resource after "id=".
            String xml = XmlParser.fetchText(
                    context != null ? context.getString(R.string.gallery_url) + "id=" + newsId : null);
            XmlParser parser = new XmlParser(xml, "News");
            parser.parse();
            imageList = parser.getRecords();

            for (int j = 0; j < imageList.size(); ++j) {
                TblImageLinks tblImages = new TblImageLinks();
                tblImages.Linkid = imageList.get(j).get("thumb_url");
                // A non-numeric id throws here, after the fetch, and the catch then returns the
                // stored links instead.
                tblImages.NewsId = Integer.parseInt(newsId);
                tblImages.Insert();
            }
        } catch (Exception e) {
            imageList = TblImageLinks.GetNewsByCategory(newsId);
            imageList.size();
        }
        return imageList;
    }

    /**
     * -1 posts the failure state. Any other code posts success
     * unless the notification was dismissed. With total "20" the text shows "20/20".
     */
    protected final void updateNotification(Integer resultCode) {
        // The failure state is posted even if the notification was dismissed, with the progress
        // bar cleared.
        if (resultCode == -1) {
            NotificationCompat.Builder notif = notification;
            notif.setSmallIcon(R.drawable.loadingfailed);
            notif.setContentTitle("اشکال در ذخیره سازی");
            notif.setProgress(0, 0, false);
            notificationManager.notify(notificationId, notif.build());
        } else if (!DeleteOffNewsBroadCast.notificationDeleted) {
            NotificationCompat.Builder notif = notification;
            notif.setSmallIcon(R.drawable.loadinglogo);
            notif.setContentTitle("ذخیره " + title + " با موفقیت انجام شد .");
            notif.setProgress(0, 0, false);
            notif.setContentText(total + "/" + total + " خبر");
            notificationManager.notify(notificationId, notification.build());
        }
    }
}
